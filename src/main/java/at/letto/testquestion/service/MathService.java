package at.letto.testquestion.service;

import java.util.HashMap;

/**
 * Formulas, variable assignments and results are passed as plain strings.
 */
public interface MathService {

    /**
     * Berechnet Werte aus einer Formel und den Variablen
     * */
    String calcMath(String formula, String variables);

    /**
     * Bereitet aus einer Formel eine Liste von Variablenwerten vor
     * @return Variablenwerte
     */
    HashMap<String, String> loadValues(String formula, String variables);

}
