package at.letto.math.parser;

import at.letto.math.parser.parse.ParseableClass;

import lombok.Getter;
import lombok.Setter;

/**
 * Element eines geparsten Ausdrucks
 */
@Getter
@Setter
public abstract class Element {

    /** Objekt, das aus diesem Element erzeugt wurde */
    private ParseableClass parseableObject;

    /** Tiefe Kopie des Elements */
    public Element copy() {
        throw new UnsupportedOperationException();
    }

}
