package at.letto.math.parser.parse;

/**
 * Klasse, deren Objekte aus Elementen eines geparsten Ausdrucks erzeugt werden
 */
public abstract class ParseableClass {

    /** Text des Objekts im Ausdruck */
    public abstract String getParserString();

}
