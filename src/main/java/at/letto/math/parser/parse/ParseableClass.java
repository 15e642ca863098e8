package at.letto.math.parser.parse;

import at.letto.math.parser.Element;

import lombok.Getter;
import lombok.Setter;

/**
 * Klasse, deren Objekte aus Elementen eines geparsten Ausdrucks erzeugt werden: der Parser legt
 * für jedes Element, für dessen Name oder Art die Klasse registriert ist, ein Objekt an
 * (Parser.register), prüft das Element mit checkElement und übergibt es mit setParserElement.
 * Die Elemente darunter haben ihr Objekt zu diesem Zeitpunkt schon.
 */
@Getter
@Setter
public abstract class ParseableClass {

    /** Element, aus dem das Objekt erzeugt wurde */
    private Element parserElement;

    /** Prüft, ob das Element zu dieser Klasse passt, und wirft sonst eine RuntimeException */
    public void checkElement(Element e) {
    }

    /** Text des Objekts im Ausdruck */
    public abstract String getParserString();

}
