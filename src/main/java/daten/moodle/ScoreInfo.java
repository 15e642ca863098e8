package daten.moodle;

import at.letto.dto.enums.Score;

/**
 * Darstellung einer Bewertung: CSS-Klasse, Bild und Text
 */
public class ScoreInfo {

    /** CSS-Klassen der Bewertungsfarbe */
    public static String getColorClassString(Score score, double weight) {
        throw new UnsupportedOperationException();
    }

    /** Name des Bildes der Bewertung */
    public static String getImageName(Score score, double weight) {
        throw new UnsupportedOperationException();
    }

    /** Text der Bewertung mit den erreichten Punkten */
    public static String getBewertungsString(Score score, double points) {
        throw new UnsupportedOperationException();
    }
}
