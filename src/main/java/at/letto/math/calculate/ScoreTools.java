package at.letto.math.calculate;

import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.Einheit;
import at.letto.math.einheiten.ZielEinheit;

/**
 * Hilfsfunktionen zur Bewertung von Antworten
 */
public class ScoreTools {

    /**
     * Parst eine Antwort mit den mathematischen Konstanten. Eine Zahl ohne Einheit gilt in der
     * Einheit der Zieleinheit; außerhalb der Vorschau muss die Einheit der Antwort zu der des
     * Ergebnisses passen.
     * @param eingabe  Eingabe des Schülers
     * @param wert     Ergebnis, zu dem die Antwort passen soll
     * @param ze       Zieleinheit der Antwort
     * @param vorschau true für die Vorschau während der Eingabe: die Einheit wird nicht geprüft
     * @param cp       Parameter der Berechnung, null für die Standardwerte
     * @return die geparste Antwort oder ein CalcError
     */
    public static CalcErgebnis parseAnswer(String eingabe, CalcErgebnis wert, ZielEinheit ze, boolean vorschau, CalcParams cp) {
        if (eingabe == null || eingabe.isBlank()) return new CalcError("keine Antwort");
        if (cp == null) cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC);
        CalcErgebnis a = Calculate.calculate(eingabe, Calculate.getConstants(Calculate.CONST.MATH), cp);
        if (!a.isNumeric()) return a;
        Einheit ziel = ze == null || ze.getMode() != ZielEinheit.MODE.EINHEIT ? null : ze.getEinheit();
        if (ziel != null && a.rechenEinheit().isEins() && !ziel.getEinheit().isEins())
            a = new CalcDoubleEinheit(a.toDouble() * ziel.getFaktor(), ziel.getEinheit(), ziel);
        if (!vorschau && wert != null && wert.isNumeric() && !a.rechenEinheit().equals(wert.rechenEinheit()))
            return new CalcError("Die Einheit von " + a + " passt nicht zu " + wert.rechenEinheit());
        return a;
    }

}
