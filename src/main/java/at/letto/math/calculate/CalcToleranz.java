package at.letto.math.calculate;

/**
 * Toleranz, mit der eine Zahlenantwort noch als richtig gilt
 */
public class CalcToleranz {
}
