package at.letto.math.calculate;

/**
 * Symbolischer Ausdruck, der erst mit den Werten seiner Variablen zu einer Zahl wird
 */
public abstract class CalcSymbol extends CalcErgebnis {
}
