package at.letto.math.calculate;

import at.letto.math.VarHash;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.ZielEinheit;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Zahlenwert einer Berechnung
 */
public abstract class CalcNumerical extends CalcErgebnis {

    /** Parst eine Zahl, etwa 42, 0x1F, 1.5e-3, 3/4 oder 10 kHz */
    public static CalcNumerical parse(String zahl) {
        // Runs the full calculator without variables; any result other than a number, a CalcError
        // included, ends in a RuntimeException carrying its text.
        CalcErgebnis e = Calculate.calculate(zahl, new VarHash(), new CalcParams(ZielEinheit.OPTMODE.NUMERIC));
        if (e instanceof CalcNumerical) return (CalcNumerical) e;
        throw new RuntimeException("'" + zahl + "' ist keine Zahl: " + e);
    }

    @Override
    public boolean isNumeric() {
        return true;
    }

    @Override
    public long toLong() {
        return Math.round(toDouble());
    }

    @Override
    public boolean toBoolean() {
        return toDouble() != 0;
    }

    @Override
    public int prio() {
        return toDouble() < 0 ? 4 : 9;
    }

    /** Text einer Gleitkommazahl mit höchstens 10 gültigen Stellen */
    public static String format(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        // Whole values below 1e15 print as integers, so 3.0 gives "3"; all other values are
        // rounded to 10 significant digits with trailing zeros removed.
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        BigDecimal b = new BigDecimal(d).round(new MathContext(10)).stripTrailingZeros();
        double a = Math.abs(d);
        if (a >= 1e-4 && a < 1e10) return b.toPlainString();
        // Outside 1e-4 to 1e10 the digits are shifted to one before the point: 1.5e-9 rounds to
        // precision 2 and scale 10, so e = 2 - 10 - 1 = -9 and the text is 1.5E-9.
        int e = b.precision() - b.scale() - 1;
        return b.movePointLeft(e).toPlainString() + "E" + e;
    }

    /** TeX einer Gleitkommazahl, etwa 1.5\cdot 10^{-9} */
    public static String formatTex(double d) {
        String s = format(d);
        int e = s.indexOf('E');
        return e < 0 ? s : s.substring(0, e) + "\\cdot 10^{" + s.substring(e + 1) + "}";
    }

}
