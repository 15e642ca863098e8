package at.letto.math.calculate;

import at.letto.math.VarHash;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.einheiten.Einheit;
import at.letto.math.einheiten.RechenEinheitNumeric;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.tools.tex.Tex;

import java.math.BigInteger;
import java.util.Vector;

/**
 * Ergebnis einer Berechnung: Zahl, Text, Symbol oder Fehler. Symbolische Ergebnisse sind Terme,
 * die mit den Werten ihrer Variablen weiter berechnet werden können.
 */
public abstract class CalcErgebnis {

    /** Parst einen Ausdruck und berechnet ihn */
    public static CalcErgebnis parse(String ausdruck, CalcParams cp) {
        return Calculate.calculate(ausdruck, new VarHash(), cp);
    }

    /** Setzt die Variablen ein und vereinfacht das Ergebnis */
    public CalcErgebnis optimize(VarHash vars, CalcParams cp) {
        return insertVars(vars, cp).optimize(cp);
    }

    /** Vereinfacht das Ergebnis: berechnet alle Teile, deren Werte bekannt sind */
    public CalcErgebnis optimize(CalcParams cp) {
        return this;
    }

    /** Setzt die Variablen ein, ohne weiter zu vereinfachen */
    public CalcErgebnis insertVars(VarHash vars, CalcParams cp) {
        return this;
    }

    /** Differenz this - b */
    public CalcErgebnis sub(CalcParams cp, CalcErgebnis b) {
        return new SymbolFunction("-", this, b).optimize(cp);
    }

    /** true, wenn das Ergebnis ein Zahlenwert ist */
    public boolean isNumeric() {
        return false;
    }

    public long toLong() {
        throw new RuntimeException(this + " ist keine Zahl");
    }

    public double toDouble() {
        throw new RuntimeException(this + " ist keine Zahl");
    }

    public BigInteger toBigInteger() {
        return BigInteger.valueOf(toLong());
    }

    public boolean toBoolean() {
        throw new RuntimeException(this + " ist kein Wahrheitswert");
    }

    /** Einheit des Ergebnisses */
    public RechenEinheitNumeric rechenEinheit() {
        return RechenEinheitNumeric.EINS;
    }

    /** Namen aller freien Variablen des Ergebnisses */
    public Vector<String> varsVector() {
        return new Vector<>();
    }

    /** Bindung des Ergebnisses im Text, wie bei den Operatoren: 9 braucht nie eine Klammer */
    public int prio() {
        return 9;
    }

    /** Text des Ergebnisses, wie ihn der Parser wieder liest */
    @Override
    public abstract String toString();

    /** TeX des Ergebnisses */
    public abstract String toTex();

    /** Text des Ergebnisses in der Darstellung der Zieleinheit */
    public String toString(ZielEinheit ze) {
        if (ze == null) return toString();
        switch (ze.getMode()) {
            case EINHEIT: return ze.isCalc() && isNumeric() ? inEinheit(ze.getEinheit(), false) : toString();
            case LONG:    return Long.toString(toLong());
            case FLOAT:   return CalcNumerical.format(toDouble());
            case HEX:     return "0x" + Long.toHexString(toLong()).toUpperCase();
            case BIN:     return "0b" + Long.toBinaryString(toLong());
            case BOOLSCH: return toBoolean() ? "1" : "0";
            case IP:      long v = toLong();
                          return (v >> 24 & 255) + "." + (v >> 16 & 255) + "." + (v >> 8 & 255) + "." + (v & 255);
            case COLOR:   return String.format("#%06X", toLong() & 0xFFFFFF);
            default:      return toString();
        }
    }

    /** TeX des Ergebnisses in der Darstellung der Zieleinheit */
    public String toTex(ZielEinheit ze) {
        if (ze == null) return toTex();
        switch (ze.getMode()) {
            case EINHEIT: return ze.isCalc() && isNumeric() ? inEinheit(ze.getEinheit(), true) : toTex();
            case LONG: case FLOAT: case HEX: case BIN: case BOOLSCH: case IP: case COLOR:
                return Tex.stringToTex(toString(ze));
            default: return toTex();
        }
    }

    /** Zahlenwert in der Einheit e, wirft eine RuntimeException, wenn die Einheit nicht passt */
    private String inEinheit(Einheit e, boolean tex) {
        if (!rechenEinheit().equals(e.getEinheit()))
            throw new RuntimeException("Die Einheit " + e + " passt nicht zu " + this);
        double w = toDouble() / e.getFaktor();
        return tex ? CalcNumerical.formatTex(w) + "\\," + e.toTex() : CalcNumerical.format(w) + " " + e;
    }

}
