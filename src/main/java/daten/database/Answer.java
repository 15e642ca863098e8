package daten.database;

import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.Setter;

/**
 * Antwort bzw. Lückenfeld einer Unterfrage.
 */
@Embeddable
@Getter @Setter
public class Answer {

	/** Antworttext, bei Zahlenfragen die Formel des Ergebnisses */
	private String text;
	/** zugeordnete Antwort (rechte Seite einer Zuordnung) bzw. Bild */
	private String antwort;
	/** Anteil der Punkte in Prozent */
	private double fraction;
	/** Zieleinheit des Ergebnisses, zB mA */
	private String einheit;
	private String feedback;
}
