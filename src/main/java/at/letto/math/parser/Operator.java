package at.letto.math.parser;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Operator in einem geparsten Ausdruck mit seinen Operanden
 */
@Getter
@Setter
@AllArgsConstructor
public class Operator extends Element {

    /** Stellung des Operators zu seinen Operanden */
    public enum OperatorMode { PREFIX, INFIX, SUFFIX }

    /** Zeichen des Operators, etwa + */
    private String       name;
    private OperatorMode type;
    /** linker Operand, null bei PREFIX */
    private Element      left;
    /** rechter Operand, null bei SUFFIX */
    private Element      right;

    @Override
    public Element copy() {
        Operator o = (Operator) super.copy();
        if (left != null) o.left = left.copy();
        if (right != null) o.right = right.copy();
        return o;
    }

}
