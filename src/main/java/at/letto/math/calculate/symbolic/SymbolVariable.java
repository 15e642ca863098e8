package at.letto.math.calculate.symbolic;

import at.letto.math.calculate.CalcSymbol;

import lombok.Getter;
import lombok.Setter;

/**
 * Variable ohne Wert
 */
@Getter
@Setter
public class SymbolVariable extends CalcSymbol {

    private String name;

}
