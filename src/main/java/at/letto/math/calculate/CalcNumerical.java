package at.letto.math.calculate;

/**
 * Zahlenwert einer Berechnung
 */
public abstract class CalcNumerical extends CalcErgebnis {

    /** Parst eine Zahl */
    public static CalcNumerical parse(String zahl) {
        throw new UnsupportedOperationException();
    }

}
