package at.letto.math.parser;

import at.letto.math.einheiten.Einheit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Zahlenwert in einem geparsten Ausdruck
 */
@Getter
@Setter
@AllArgsConstructor
public class Wert extends Element {

    /** Wert in SI-Einheiten, etwa 4700 für 4.7 kOhm */
    private double  wert;
    /** Zahl, wie sie im Ausdruck steht */
    private String  text;
    /** Einheit nach der Zahl, null ohne Einheit */
    private Einheit einheit;

}
