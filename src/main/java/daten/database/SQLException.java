package daten.database;

import lombok.Getter;

/**
 * Fehler beim Zugriff auf die Datenbank, mit dem Fehlercode, den LettoDatabase vergibt
 * (8: keine Verbindung, 13: keine SQL-Unterstützung, 14: Verbindungsdaten fehlen,
 * 21: Abfrage des Reader-Threads fehlgeschlagen oder abgelaufen).
 */
@Getter
public class SQLException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public SQLException(int code) {
		super("SQL-Fehler " + code);
		this.code = code;
	}
}
