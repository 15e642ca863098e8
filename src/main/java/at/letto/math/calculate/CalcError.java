package at.letto.math.calculate;

/**
 * Fehler einer Berechnung
 */
public class CalcError extends CalcErgebnis {
}
