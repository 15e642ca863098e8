package at.letto.math.calculate;

/**
 * Ausdruck aus Zahlen, der erst numerisch ausgewertet eine Zahl ergibt
 */
public class CalcNumericAlgebra extends CalcErgebnis {
}
