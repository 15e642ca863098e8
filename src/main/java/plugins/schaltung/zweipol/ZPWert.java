/*
 * Wraps a parser Wert and hands out its numeric value. setParserElement accepts only Wert elements
 * and must run before getWert, which reads the stored element directly.
 */
package plugins.schaltung.zweipol;

import at.letto.math.parser.Element;
import at.letto.math.parser.Wert;
import at.letto.math.parser.parse.ParseableClass;

public class ZPWert extends ParseableClass {

    protected Wert parserElement = null;

    public Element getParserElement() { return parserElement; }

    public void setParserElement(Element e) {
        // Any other Element type is rejected with a RuntimeException and the stored element stays
        // unchanged.
        if (e instanceof Wert) parserElement = (Wert)e;
        else throw new RuntimeException("Klasse des Werts passt nicht");
    }

    public void checkElement(Element e) {
        if (e instanceof Wert) return;
        throw new RuntimeException("Element-Typ passt nicht zu ParserWert!");
    }

    public double getWert() { return parserElement.getWert(); }

    @Override
    public String getParserString(){ return null; }

}
