package letto;

/**
 * Hilfsfunktionen der Web-Oberfläche: Dateien zum Browser senden
 */
public class Tools {

	/** Sendet die PDF-Datei zum Browser */
	public static void downloadPDF(String filename) {
		throw new UnsupportedOperationException();
	}

	/** Sendet das ZIP-File zum Browser */
	public static void downloadZIP(String filename) {
		throw new UnsupportedOperationException();
	}

	/** Sendet die Datei mit dem Content-Type contentType zum Browser */
	public static void downloadFile(String filename, String contentType) {
		throw new UnsupportedOperationException();
	}

	/** Sendet die Fehlermeldung als Textdatei zum Browser */
	public static void downloadError(String msg) {
		throw new UnsupportedOperationException();
	}
}
