package at.letto.math.calculate;

/**
 * Bruch aus zwei ganzen Zahlen
 */
public class CalcRational extends CalcNumerical {
}
