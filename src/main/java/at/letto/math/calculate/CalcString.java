/*
 * Text result: toString adds double quotes, toStringUnquoted returns the bare text, and toTex
 * escapes it with Tex.stringToTex inside \text{}.
 */
package at.letto.math.calculate;

import at.letto.tools.tex.Tex;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Text als Ergebnis einer Berechnung
 */
@Getter
@Setter
@AllArgsConstructor
public class CalcString extends CalcErgebnis {

    private String text;

    /** Der Text ohne Anführungszeichen */
    public String toStringUnquoted() {
        return text;
    }

    @Override
    public String toString() {
        return "\"" + text + "\"";
    }

    @Override
    public String toTex() {
        return "\\text{" + Tex.stringToTex(text) + "}";
    }

}
