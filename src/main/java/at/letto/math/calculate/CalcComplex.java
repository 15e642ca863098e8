package at.letto.math.calculate;

/**
 * Komplexe Zahl
 */
public class CalcComplex extends CalcNumerical {
}
