package letto;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;

/**
 * Einstellungen des Servers aus der Datei letto.properties im Klassenpfad und Zugriff auf Resource-Dateien
 */
public class Conf {

	private static final Properties props = new Properties();

	static {
		try (InputStream in = Conf.class.getResourceAsStream("/letto.properties")) {
			if (in != null) props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			System.out.println("Einstellungen letto.properties konnten nicht gelesen werden: " + e.getMessage());
		}
	}

	/**
	 * Liefert eine Einstellung
	 * @param name Name der Einstellung
	 * @return Wert oder "", wenn sie nicht gesetzt ist
	 */
	public static String Get(String name) {
		return props.getProperty(name, "");
	}

	/**
	 * Liefert den Titel der Hilfeseite zu einem Thema: die Einstellung help.thema oder das Thema selbst
	 */
	public static String Help(String topic) {
		return props.getProperty("help." + topic, topic);
	}

	/** Revision des Servers */
	public static String getRevision() {
		return Get("revision");
	}

	/**
	 * Liest eine Text-Resource (UTF-8) aus dem Klassenpfad zeilenweise
	 * @param name Pfad der Resource, z.B. plugins/uhr/Uhr.html
	 * @throws FileNotFoundException wenn die Resource nicht existiert
	 */
	public static Vector<String> readResourceFile(String name) throws IOException {
		InputStream in = Conf.class.getClassLoader().getResourceAsStream(name.startsWith("/") ? name.substring(1) : name);
		if (in == null) throw new FileNotFoundException("Resource " + name + " nicht gefunden");
		Vector<String> ret = new Vector<>();
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8); BufferedReader br = new BufferedReader(r)) {
			String line;
			while ((line = br.readLine()) != null) ret.add(line);
		}
		return ret;
	}
}
