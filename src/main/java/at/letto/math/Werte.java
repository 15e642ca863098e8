package at.letto.math;

import at.letto.math.einheiten.Einheit;

/**
 * Zahlenwerte in der Werte-Syntax (Zahl mit optionalem Vorsatz wie 3k oder 4.7u)
 */
public class Werte {

    /** Interpretiert einen Zahlenwert in der Werte-Syntax, wirft bei einem Fehler eine NumberFormatException */
    public static double parseWert(String wert) {
        String w = wert.trim();
        Double f = w.isEmpty() ? null : Einheit.vorsatz(w.substring(w.length() - 1));
        return f == null ? Double.parseDouble(w) : Double.parseDouble(w.substring(0, w.length() - 1).trim()) * f;
    }

}
