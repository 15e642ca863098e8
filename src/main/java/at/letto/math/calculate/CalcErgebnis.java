package at.letto.math.calculate;

import at.letto.math.VarHash;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.RechenEinheitNumeric;
import at.letto.math.einheiten.ZielEinheit;

import java.math.BigInteger;
import java.util.Vector;

/**
 * Ergebnis einer Berechnung: Zahl, Text, Symbol oder Fehler
 */
public abstract class CalcErgebnis {

    /** Parst einen Ausdruck und berechnet ihn */
    public static CalcErgebnis parse(String ausdruck, CalcParams cp) {
        throw new UnsupportedOperationException();
    }

    /** Setzt die Variablen ein und vereinfacht das Ergebnis */
    public CalcErgebnis optimize(VarHash vars, CalcParams cp) {
        throw new UnsupportedOperationException();
    }

    /** Vereinfacht das Ergebnis */
    public CalcErgebnis optimize(CalcParams cp) {
        throw new UnsupportedOperationException();
    }

    /** Setzt die Variablen ein, ohne weiter zu vereinfachen */
    public CalcErgebnis insertVars(VarHash vars, CalcParams cp) {
        throw new UnsupportedOperationException();
    }

    /** Differenz this - b */
    public CalcErgebnis sub(CalcParams cp, CalcErgebnis b) {
        throw new UnsupportedOperationException();
    }

    /** true, wenn das Ergebnis ein Zahlenwert ist */
    public boolean isNumeric() {
        throw new UnsupportedOperationException();
    }

    public long toLong() {
        throw new UnsupportedOperationException();
    }

    public double toDouble() {
        throw new UnsupportedOperationException();
    }

    public BigInteger toBigInteger() {
        throw new UnsupportedOperationException();
    }

    public boolean toBoolean() {
        throw new UnsupportedOperationException();
    }

    /** Einheit des Ergebnisses */
    public RechenEinheitNumeric rechenEinheit() {
        throw new UnsupportedOperationException();
    }

    /** Namen aller freien Variablen des Ergebnisses */
    public Vector<String> varsVector() {
        throw new UnsupportedOperationException();
    }

    /** Text des Ergebnisses in der Darstellung der Zieleinheit */
    public String toString(ZielEinheit ze) {
        throw new UnsupportedOperationException();
    }

    /** TeX des Ergebnisses in der Darstellung der Zieleinheit */
    public String toTex(ZielEinheit ze) {
        throw new UnsupportedOperationException();
    }

}
