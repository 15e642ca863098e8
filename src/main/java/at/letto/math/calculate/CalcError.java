/*
 * Error as a calculation result: Calculate.calculate wraps the message of any RuntimeException in
 * one, and toTex puts the escaped "Fehler: " text inside \text{}.
 */
package at.letto.math.calculate;

import at.letto.tools.tex.Tex;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Fehler einer Berechnung
 */
@Getter
@AllArgsConstructor
public class CalcError extends CalcErgebnis {

    /** Beschreibung des Fehlers */
    private String meldung;

    @Override
    public String toString() {
        return "Fehler: " + meldung;
    }

    @Override
    public String toTex() {
        return "\\text{" + Tex.stringToTex(toString()) + "}";
    }

}
