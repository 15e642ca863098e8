package at.letto.math.calculate;

import at.letto.math.einheiten.RechenEinheitNumeric;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Gleitkommazahl mit Einheit
 */
@Getter
@Setter
@AllArgsConstructor
public class CalcDoubleEinheit extends CalcNumerical {

    private double wert;
    private RechenEinheitNumeric einheit;

}
