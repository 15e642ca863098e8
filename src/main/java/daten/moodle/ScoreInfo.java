package daten.moodle;

import at.letto.dto.enums.Score;
import at.letto.testquestion.dto.ColorDefs;

/**
 * Darstellung einer Bewertung: CSS-Klasse, Bild und Text
 */
public class ScoreInfo {

    /** CSS-Klassen der Bewertungsfarbe, leer ohne Bewertung */
    public static String getColorClassString(Score score, double weight) {
        if (score == null) return "";
        switch (score) {
            case RICHTIG:     return "ergTrue";
            case TEILRICHTIG: return "ergPart";
            case FALSCH:      return "ergFalse";
            default:          return "";
        }
    }

    /**
     * Name des Bildes der Bewertung; eine Antwort mit dem Gewicht unter 1 ist eine von mehreren
     * und bekommt die Bilder der Mehrfachauswahl
     */
    public static String getImageName(Score score, double weight) {
        if (score == null) return ColorDefs.NO_Img;
        switch (score) {
            case RICHTIG:     return weight < 1 ? ColorDefs.MEHRFACH_OK_Img : ColorDefs.OK_Img;
            case TEILRICHTIG: return weight < 1 ? ColorDefs.MEHRFACH_PART_Img : ColorDefs.PART_Img;
            case FALSCH:      return ColorDefs.FALSE_Img;
            default:          return ColorDefs.NO_Img;
        }
    }

    /** Text der Bewertung mit den erreichten Punkten */
    public static String getBewertungsString(Score score, double points) {
        String punkte = String.format("%.2f Punkte", points).replace(',', '.');
        if (score == null || score == Score.NotScored) return "nicht bewertet, " + punkte;
        if (score == Score.TEILRICHTIG) return "teilweise richtig, " + punkte;
        return score.name().toLowerCase() + ", " + punkte;
    }
}
