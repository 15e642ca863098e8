package at.letto.math.calculate;

import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.ZielEinheit;

/**
 * Hilfsfunktionen zur Bewertung von Antworten
 */
public class ScoreTools {

    /**
     * Parst eine Antwort
     * @param eingabe  Eingabe des Schülers
     * @param wert     Ergebnis, zu dem die Antwort passen soll
     * @param ze       Zieleinheit der Antwort
     * @param vorschau true für die Vorschau während der Eingabe
     * @param cp       Parameter der Berechnung, null für die Standardwerte
     * @return die geparste Antwort
     */
    public static CalcErgebnis parseAnswer(String eingabe, CalcErgebnis wert, ZielEinheit ze, boolean vorschau, CalcParams cp) {
        throw new UnsupportedOperationException();
    }

}
