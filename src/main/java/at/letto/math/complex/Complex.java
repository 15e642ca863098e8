/*
 * Complex arithmetic in which each operation returns a new Complex and leaves both operands
 * unchanged. ln, sqrt and the general case of pow build on abs and arg, so they give principal
 * values, with the angle from atan2.
 */
package at.letto.math.complex;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Komplexe Zahl aus Real- und Imaginärteil
 */
@Getter
@Setter
@AllArgsConstructor
public class Complex {

    private double re;
    private double im;

    public Complex add(Complex b) { return new Complex(re + b.re, im + b.im); }

    public Complex sub(Complex b) { return new Complex(re - b.re, im - b.im); }

    public Complex mul(Complex b) { return new Complex(re * b.re - im * b.im, re * b.im + im * b.re); }

    public Complex div(Complex b) {
        // n is the squared magnitude of b. For b = 0 the double divisions give NaN or Infinity and
        // throw no exception.
        double n = b.re * b.re + b.im * b.im;
        return new Complex((re * b.re + im * b.im) / n, (im * b.re - re * b.im) / n);
    }

    public double abs() { return Math.hypot(re, im); }

    public double arg() { return Math.atan2(im, re); }

    public Complex conj() { return new Complex(re, -im); }

    public Complex exp() { return new Complex(Math.exp(re) * Math.cos(im), Math.exp(re) * Math.sin(im)); }

    public Complex ln() { return new Complex(Math.log(abs()), arg()); }

    /** Hauptwert der Quadratwurzel */
    public Complex sqrt() {
        double r = abs();
        // The sign of im picks the branch of the imaginary part: -4+0i gives r=4, re part
        // sqrt(0)=0 and im part sqrt(4)=2, so 2i.
        return new Complex(Math.sqrt((r + re) / 2), (im < 0 ? -1 : 1) * Math.sqrt((r - re) / 2));
    }

    /** Potenz, bei ganzzahligen Exponenten durch Multiplikation */
    public Complex pow(Complex b) {
        // Integer exponents up to 64 are computed by repeated multiplication, which avoids exp(ln)
        // rounding and works for base 0. z^-2 becomes 1/(z·z), and z^0 gives 1.
        if (b.im == 0 && b.re == Math.rint(b.re) && Math.abs(b.re) <= 64) {
            Complex r = new Complex(1, 0);
            for (int i = 0; i < Math.abs(b.re); i++) r = r.mul(this);
            return b.re < 0 ? new Complex(1, 0).div(r) : r;
        }
        // Any other exponent goes through exp(b·ln z). A zero base makes ln take the log of 0.
        return ln().mul(b).exp();
    }

}
