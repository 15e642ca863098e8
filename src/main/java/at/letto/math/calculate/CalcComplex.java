/*
 * Holds a complex value and prints it as a+bi, leaving out a zero real part and a coefficient of
 * 1; of() turns a result whose imaginary part is zero into a CalcDouble.
 */
package at.letto.math.calculate;

import at.letto.math.complex.Complex;

import lombok.Getter;

/**
 * Komplexe Zahl
 */
@Getter
public class CalcComplex extends CalcNumerical {

    private final Complex wert;

    public CalcComplex(double re, double im) {
        wert = new Complex(re, im);
    }

    /** Komplexe Zahl, eine CalcDouble wenn der Imaginärteil 0 ist */
    public static CalcNumerical of(Complex c) {
        return c.getIm() == 0 ? new CalcDouble(c.getRe()) : new CalcComplex(c.getRe(), c.getIm());
    }

    @Override
    public double toDouble() {
        if (wert.getIm() != 0) throw new RuntimeException(this + " ist keine reelle Zahl");
        return wert.getRe();
    }

    @Override
    public boolean toBoolean() {
        return wert.abs() != 0;
    }

    @Override
    public int prio() {
        // A value with a real part prints as a sum like 3+2i and gets 2; a pure imaginary such as
        // 2i gets 3, or 4 when it starts with a minus sign as in -2i.
        return wert.getRe() != 0 ? 2 : wert.getIm() < 0 ? 4 : 3;
    }

    @Override
    public String toString() {
        return text(false);
    }

    @Override
    public String toTex() {
        return text(true);
    }

    private String text(boolean tex) {
        double re = wert.getRe(), im = Math.abs(wert.getIm());
        String i = (im == 1 ? "" : tex ? formatTex(im) : format(im)) + "i";
        String v = wert.getIm() < 0 ? "-" : re != 0 ? "+" : "";
        return (re != 0 ? tex ? formatTex(re) : format(re) : "") + v + i;
    }

}
