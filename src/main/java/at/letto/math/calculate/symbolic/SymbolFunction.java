package at.letto.math.calculate.symbolic;

import at.letto.math.calculate.CalcSymbol;

import lombok.Getter;
import lombok.Setter;

/**
 * Aufruf einer Funktion, die symbolisch bleibt, etwa weil sie nicht bekannt ist
 */
@Getter
@Setter
public class SymbolFunction extends CalcSymbol {

    private String name;

}
