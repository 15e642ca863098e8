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
        throw new UnsupportedOperationException();
    }

    /** Parst eine ganze Zahl */
    public static CalcLong parse(String zahl) {
        throw new UnsupportedOperationException();
    }

}
