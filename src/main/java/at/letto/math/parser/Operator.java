package at.letto.math.parser;

import lombok.Getter;
import lombok.Setter;

/**
 * Operator in einem geparsten Ausdruck mit seinen Operanden
 */
@Getter
@Setter
public class Operator extends Element {

    /** Stellung des Operators zu seinen Operanden */
    public enum OperatorMode { PREFIX, INFIX, SUFFIX }

    private OperatorMode type;
    private Element      left;
    private Element      right;

}
