package at.letto.math.calculate;

import at.letto.math.VarHash;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.parser.Parser;

/**
 * Berechnung von Ausdrücken
 */
public class Calculate {

    /** Gruppen vordefinierter Konstanten */
    public enum CONST { MATH }

    /** Vordefinierte Konstanten der Gruppe */
    public static VarHash getConstants(CONST c) {
        throw new UnsupportedOperationException();
    }

    /** Parst den Ausdruck und berechnet ihn mit den Variablen vars */
    public static CalcErgebnis calculate(String ausdruck, VarHash vars, CalcParams cp) {
        throw new UnsupportedOperationException();
    }

    /** Parser der Berechnungen */
    public static Parser getParser() {
        throw new UnsupportedOperationException();
    }

}
