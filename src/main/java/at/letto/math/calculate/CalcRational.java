/*
 * Exact fraction; the constructor is private, so every instance comes from of(), which reduces it
 * and turns a denominator of 1 into a CalcLong.
 */
package at.letto.math.calculate;

import lombok.Getter;

/**
 * Bruch aus zwei ganzen Zahlen, gekürzt und mit positivem Nenner
 */
@Getter
public class CalcRational extends CalcNumerical {

    private final long zaehler;
    private final long nenner;

    private CalcRational(long zaehler, long nenner) {
        this.zaehler = zaehler;
        this.nenner  = nenner;
    }

    /** Gekürzter Bruch, eine CalcLong wenn der Nenner 1 ist */
    public static CalcNumerical of(long zaehler, long nenner) {
        if (nenner == 0) throw new RuntimeException("Division durch 0");
        // Giving the divisor the sign of the denominator makes the denominator positive: of(4, -6)
        // has gcd 2 and g = -2, giving -2/3; of(0, 5) has g = 5 and becomes CalcLong 0.
        long g = gcd(Math.abs(zaehler), Math.abs(nenner)) * (nenner < 0 ? -1 : 1);
        zaehler /= g;
        nenner /= g;
        return nenner == 1 ? new CalcLong(zaehler) : new CalcRational(zaehler, nenner);
    }

    private static long gcd(long a, long b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    @Override
    public double toDouble() {
        return (double) zaehler / nenner;
    }

    @Override
    public int prio() {
        return zaehler < 0 ? 4 : 3;
    }

    @Override
    public String toString() {
        return zaehler + "/" + nenner;
    }

    @Override
    public String toTex() {
        return (zaehler < 0 ? "-" : "") + "\\frac{" + Math.abs(zaehler) + "}{" + nenner + "}";
    }

}
