package at.letto.math.parser;

import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Vector;

/**
 * Funktionsaufruf in einem geparsten Ausdruck
 */
@Getter
@Setter
public class Function extends Element {

    private List<Element> arguments = new Vector<>();

}
