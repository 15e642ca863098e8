/*
 * A function call node in the parse tree. copy clones the node and then replaces the argument list
 * with a new Vector of copied arguments, so the copy shares no argument elements with the
 * original.
 */
package at.letto.math.parser;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Vector;

/**
 * Funktionsaufruf in einem geparsten Ausdruck
 */
@Getter
@Setter
@AllArgsConstructor
public class Function extends Element {

    private String        name;
    private List<Element> arguments = new Vector<>();

    @Override
    public Element copy() {
        Function f = (Function) super.copy();
        f.arguments = new Vector<>();
        for (Element a : arguments) f.arguments.add(a.copy());
        return f;
    }

}
