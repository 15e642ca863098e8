package at.letto.math.einheiten;

import java.util.Arrays;

/**
 * Einheit eines Zahlenwertes einer Berechnung: die Exponenten der SI-Basiseinheiten m, kg, s, A,
 * K, mol und cd. Werte mit Einheit werden in SI-Basiseinheiten gerechnet.
 */
public class RechenEinheitNumeric extends RechenEinheit {

    /** Zeichen der SI-Basiseinheiten in der Reihenfolge der Exponenten */
    static final String[] BASIS = {"m", "kg", "s", "A", "K", "mol", "cd"};

    /** Einheit dimensionsloser Werte */
    public static final RechenEinheitNumeric EINS = new RechenEinheitNumeric();

    private final int[] exp;

    /** Einheit aus den Exponenten der Basiseinheiten, fehlende Exponenten sind 0 */
    public RechenEinheitNumeric(int... exp) {
        this.exp = Arrays.copyOf(exp, BASIS.length);
    }

    /** true, wenn der Wert dimensionslos ist */
    public boolean isEins() {
        for (int e : exp) if (e != 0) return false;
        return true;
    }

    public RechenEinheitNumeric mul(RechenEinheitNumeric b) {
        int[] r = new int[BASIS.length];
        for (int i = 0; i < r.length; i++) r[i] = exp[i] + b.exp[i];
        return new RechenEinheitNumeric(r);
    }

    public RechenEinheitNumeric div(RechenEinheitNumeric b) {
        return mul(b.pow(-1));
    }

    /** Potenz der Einheit, nur wenn alle Exponenten ganzzahlig bleiben (etwa die Wurzel aus m^2) */
    public RechenEinheitNumeric pow(double n) {
        int[] r = new int[BASIS.length];
        for (int i = 0; i < r.length; i++) {
            double e = exp[i] * n;
            if (e != Math.rint(e)) throw new RuntimeException("Die Einheit " + this + " kann nicht hoch " + n + " genommen werden");
            r[i] = (int) e;
        }
        return new RechenEinheitNumeric(r);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RechenEinheitNumeric && Arrays.equals(exp, ((RechenEinheitNumeric) o).exp);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(exp);
    }

    /** Der Name einer abgeleiteten SI-Einheit wie V oder Ohm, sonst die Basiseinheiten wie m*s oder kg/s^2 */
    @Override
    public String toString() {
        String name = Einheit.name(this);
        if (name != null) return name;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < exp.length; i++)
            if (exp[i] > 0) b.append(b.length() > 0 ? "*" : "").append(BASIS[i]).append(exp[i] > 1 ? "^" + exp[i] : "");
        if (b.length() == 0 && !isEins()) b.append("1");
        for (int i = 0; i < exp.length; i++)
            if (exp[i] < 0) b.append("/").append(BASIS[i]).append(exp[i] < -1 ? "^" + (-exp[i]) : "");
        return b.toString();
    }

    public String toTex() {
        return Einheit.tex(toString());
    }

}
