package at.letto.math.parser;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Variable in einem geparsten Ausdruck
 */
@Getter
@Setter
@AllArgsConstructor
public class Variable extends Element {

    private String name;
    /** Text der Variable, wie er im Ausdruck steht */
    private String text;

}
