package at.letto.math.einheiten;

/**
 * Einheit, mit der gerechnet wird, etwa die Rückgabe-Einheit eines Plugins
 */
public class RechenEinheit {

    /** Einheit dimensionsloser Werte */
    public static final RechenEinheit EINS = new RechenEinheit();

}
