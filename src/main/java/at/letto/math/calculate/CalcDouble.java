/*
 * Unitless double; toString and toTex go through CalcNumerical.format, so whole values print
 * without a decimal point and very large or small ones with an exponent.
 */
package at.letto.math.calculate;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Gleitkommazahl ohne Einheit
 */
@Getter
@Setter
@AllArgsConstructor
public class CalcDouble extends CalcNumerical {

    private double wert;

    @Override
    public double toDouble() {
        return wert;
    }

    @Override
    public String toString() {
        return format(wert);
    }

    @Override
    public String toTex() {
        return formatTex(wert);
    }

}
