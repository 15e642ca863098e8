package at.letto.math.parser;

/**
 * Parser der Ausdrücke
 */
public class Parser {

    /** Hilfe zu den Funktionen und Operatoren des Parsers */
    public String getHelp() {
        throw new UnsupportedOperationException();
    }

}
