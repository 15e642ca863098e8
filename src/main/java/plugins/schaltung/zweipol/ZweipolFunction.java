/*
 * Base for Zweipol types backed by a parser Operator or Function element, whose operands become
 * the children in Z. setParserElement stores the element and rebuilds Z from the operands'
 * parseable objects, and clone gives the copy its own copy of that element.
 */
package plugins.schaltung.zweipol;

import at.letto.math.parser.Element;
import at.letto.math.parser.Function;
import at.letto.math.parser.Operator;

import java.util.Vector;

/************************************************************************************
 *
 *	Dies ist eine abstrakte Klasse für jene Zweipole, die durch Funktionen des
 *  LETTO-Parsers dargestellt werden (ZPSERIE, ZPParallel, ZPInvert, ...)
 *
 ***********************************************************************************/
public abstract class ZweipolFunction extends Zweipol {

    private Element	parserElement = null;

    public Element getParserElement() { return parserElement; }

    @Override
    public Zweipol clone() {
        ZweipolFunction ret = (ZweipolFunction)super.clone();
        try {
            // If copy throws, including while the element is still null, the exception is dropped
            // and the clone keeps whatever parserElement super.clone gave it.
            ret.parserElement = parserElement.copy();
        } catch (Exception e) {}
        return ret;
    }

    public void setParserElement(Element e) {
        if (!(e instanceof Operator) && !(e instanceof Function)) throw new RuntimeException("Klasse der Funktion passt nicht");
        parserElement = e;
        // Z is replaced rather than appended to, so children from an earlier call are discarded;
        // each operand's parseable object is cast to Zweipol, so an operand backed by another
        // class throws ClassCastException.
        Z = new Vector<>();
        if (parserElement instanceof Operator && ((Operator) parserElement).getType() == Operator.OperatorMode.PREFIX)
            Z.add((Zweipol)((Operator)parserElement).getRight().getParseableObject());
        if (parserElement instanceof Operator && ((Operator) parserElement).getType() == Operator.OperatorMode.SUFFIX)
            Z.add((Zweipol)((Operator)parserElement).getLeft().getParseableObject());
        // Infix operands keep left-to-right order, so a binary operator yields Z = [left, right];
        // function arguments below keep their argument order.
        if (parserElement instanceof Operator && ((Operator) parserElement).getType() == Operator.OperatorMode.INFIX) {
            Z.add((Zweipol)((Operator)parserElement).getLeft().getParseableObject());
            Z.add((Zweipol)((Operator)parserElement).getRight().getParseableObject());
        }
        if (parserElement instanceof Function)
            for (Element pe: ((Function)parserElement).getArguments()) Z.add((Zweipol)pe.getParseableObject());
    }

    public void checkElement(Element e) {
        if (e instanceof Function) return;
        if (e instanceof Operator) return;
        throw new RuntimeException("Element-Typ passt nicht zu ParserFunction!");
    }
}
