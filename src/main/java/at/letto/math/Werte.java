package at.letto.math;

/**
 * Zahlenwerte in der Werte-Syntax (Zahl mit optionalem Vorsatz wie 3k oder 4.7u)
 */
public class Werte {

    /** Interpretiert einen Zahlenwert in der Werte-Syntax */
    public static double parseWert(String wert) {
        throw new UnsupportedOperationException();
    }

}
