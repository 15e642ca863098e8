/*
 * Wraps a parser Variable so it can be evaluated as a number. setParserElement must store the
 * Variable before getWert is called, because getWert looks up the stored element's name in the
 * supplied table.
 */
package plugins.schaltung.zweipol;

import at.letto.math.parser.Element;
import at.letto.math.parser.Variable;
import at.letto.math.parser.parse.ParseableClass;

import java.util.Hashtable;

public class ZPVariable extends ParseableClass {

    protected Variable parserElement = null;

    public Element getParserElement() { return parserElement; }

    public void setParserElement(Element e) {
        if (e instanceof Variable) parserElement = (Variable)e;
        else throw new RuntimeException("Klasse des Werts passt nicht");
    }

    public void checkElement(Element e) {
        if (e instanceof Variable) return;
        throw new RuntimeException("Element-Typ passt nicht zu ParserVariable!");
    }

    public double getWert(Hashtable<String,Double> vars) {
        Double wert = vars.get(parserElement.getName());
        // A name missing from the table throws a RuntimeException quoting the variable's text
        // instead of returning a value.
        if (wert != null) return wert.doubleValue();
        throw new RuntimeException("Variable "+parserElement.getText()+" ist nicht bekannt!");
    }

    @Override
    public String getParserString(){ return null; }
}
