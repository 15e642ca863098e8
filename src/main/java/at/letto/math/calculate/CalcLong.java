/*
 * Exact integer; Calculate creates it for literals of up to 18 digits or with a 0x or 0b prefix,
 * and exact arithmetic on it continues until a product or sum overflows.
 */
package at.letto.math.calculate;

import lombok.Getter;
import lombok.Setter;


/**
 * Ganze Zahl
 */
@Getter
@Setter
public class CalcLong extends CalcNumerical {

    private long wert;

    public CalcLong(long wert) {
        this.wert = wert;
    }

    /** Ganze Zahl dezimal, binär (0b...) oder hexadezimal (0x...) */
    public CalcLong(String zahl) {
        String z = zahl.trim().toLowerCase();
        // The prefix test runs after toLowerCase, so 0X and 0B work too; hex and binary parse
        // unsigned, so sixteen hex digits F give -1 rather than an error.
        if (z.startsWith("0x")) wert = Long.parseUnsignedLong(z.substring(2), 16);
        else if (z.startsWith("0b")) wert = Long.parseUnsignedLong(z.substring(2), 2);
        else wert = Long.parseLong(z);
    }

    /** Parst eine ganze Zahl */
    public static CalcLong parse(String zahl) {
        return new CalcLong(zahl);
    }

    @Override
    public long toLong() {
        return wert;
    }

    @Override
    public double toDouble() {
        return wert;
    }

    @Override
    public String toString() {
        return Long.toString(wert);
    }

    @Override
    public String toTex() {
        return toString();
    }

}
