package letto;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import letto.components.Msg;

/**
 * Hilfsfunktionen der Web-Oberfläche: Dateien zum Browser senden. Läuft kein FacesContext, wird
 * ausgegeben, was gesendet würde.
 */
public class Tools {

	/** Sendet die PDF-Datei zum Browser */
	public static void downloadPDF(String filename) {
		downloadFile(filename, "application/pdf");
	}

	/** Sendet das ZIP-File zum Browser */
	public static void downloadZIP(String filename) {
		downloadFile(filename, "application/zip");
	}

	/** Sendet die Datei mit dem Content-Type contentType zum Browser */
	public static void downloadFile(String filename, String contentType) {
		File f = filename == null ? null : new File(filename);
		if (f == null || !f.isFile()) {
			downloadError("Die Datei " + filename + " wurde nicht erzeugt");
			return;
		}
		try {
			send(Files.readAllBytes(f.toPath()), contentType, "attachment; filename=\"" + f.getName() + "\"", f.getPath());
		} catch (IOException e) {
			downloadError("Die Datei " + filename + " kann nicht gelesen werden: " + e.getMessage());
		}
	}

	/** Sendet die Fehlermeldung als Textseite zum Browser */
	public static void downloadError(String msg) {
		send(msg.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8", "inline; filename=\"Fehler.txt\"", msg);
	}

	/** schreibt den Inhalt als Antwort der laufenden Anfrage und beendet sie */
	private static void send(byte[] inhalt, String contentType, String disposition, String info) {
		FacesContext fc = Msg.facesContext();
		if (fc == null) {
			System.out.println("Download " + contentType + ": " + info);
			return;
		}
		ExternalContext ec = fc.getExternalContext();
		ec.responseReset();
		ec.setResponseContentType(contentType);
		ec.setResponseContentLength(inhalt.length);
		ec.setResponseHeader("Content-Disposition", disposition);
		try (OutputStream out = ec.getResponseOutputStream()) {
			out.write(inhalt);
		} catch (IOException e) {
			System.out.println("Download abgebrochen: " + e.getMessage());
		}
		fc.responseComplete();
	}
}
