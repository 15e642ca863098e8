package daten.moodle;

import lombok.Getter;

/**
 * Fehler bei der Verarbeitung (z.B. beim Drucken) mit einer Information für den Benutzer
 */
@Getter
public class MoodleException extends Exception {
	private final String info;

	public MoodleException(String info) {
		super(info);
		this.info = info;
	}
}
