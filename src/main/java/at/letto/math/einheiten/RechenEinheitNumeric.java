package at.letto.math.einheiten;

/**
 * Einheit eines Zahlenwertes einer Berechnung
 */
public class RechenEinheitNumeric {

    /** true, wenn der Wert dimensionslos ist */
    public boolean isEins() {
        throw new UnsupportedOperationException();
    }

}
