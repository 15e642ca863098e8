package at.letto.math.parser;

import at.letto.math.parser.parse.ParseableClass;

import lombok.Getter;
import lombok.Setter;

/**
 * Element eines geparsten Ausdrucks
 */
@Getter
@Setter
public abstract class Element implements Cloneable {

    /** Objekt, das aus diesem Element erzeugt wurde */
    private ParseableClass parseableObject;

    /** Name, unter dem eine Klasse für das Element registriert wird; ohne eigenen Namen die Art des Elements */
    public String getName() {
        return getClass().getSimpleName();
    }

    /** Tiefe Kopie des Elements */
    public Element copy() {
        try {
            return (Element) clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
