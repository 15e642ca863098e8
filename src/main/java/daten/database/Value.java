package daten.database;

/**
 * Eingabewert einer Unterfrage, bei Matrixformelfragen zeilen- und spaltenweise abgelegt.
 */
public class Value {
}
