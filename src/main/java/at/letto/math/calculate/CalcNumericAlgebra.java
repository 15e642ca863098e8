package at.letto.math.calculate;

/**
 * Ausdruck aus Zahlen, der erst numerisch ausgewertet eine Zahl ergibt
 */
public abstract class CalcNumericAlgebra extends CalcErgebnis {
}
