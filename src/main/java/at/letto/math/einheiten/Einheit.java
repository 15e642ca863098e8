package at.letto.math.einheiten;

/**
 * Einheit eines Wertes, etwa einer Plot-Achse
 */
public class Einheit {

    /** Einheit dimensionsloser Werte */
    public static final Einheit EINS = new Einheit();

}
