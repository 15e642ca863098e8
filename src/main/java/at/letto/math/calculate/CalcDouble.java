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

}
