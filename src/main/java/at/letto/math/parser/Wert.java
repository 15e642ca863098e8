package at.letto.math.parser;

import lombok.Getter;
import lombok.Setter;

/**
 * Zahlenwert in einem geparsten Ausdruck
 */
@Getter
@Setter
public class Wert extends Element {

    private double wert;

}
