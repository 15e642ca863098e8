/*
 * Checks that a Parser with classes registered under element names attaches an instance of the
 * matching class to parsed elements. For "R1 + 2 kOhm" the infix operator carries no object, the
 * right value gets a ZPWert of 2000 and the left variable a ZPVariable that looks up R1 in a
 * table. The copied tree gets a new left node with the same name. Registering a class that does
 * not fit the element kind makes parsing throw.
 */
package at.letto.math.parser;

import org.junit.jupiter.api.Test;
import plugins.schaltung.zweipol.ZPVariable;
import plugins.schaltung.zweipol.ZPWert;

import java.util.Hashtable;

import static org.junit.jupiter.api.Assertions.*;

/** Registered classes get an object for each element of a parsed expression. */
class ParserTest {

    @Test
    void registeredClassesGetTheirElements() {
        Parser p = new Parser().register("Wert", ZPWert.class).register("Variable", ZPVariable.class);
        Operator o = (Operator) p.parse("R1 + 2 kOhm");
        assertEquals(Operator.OperatorMode.INFIX, o.getType());
        assertNull(o.getParseableObject());
        assertEquals(2000, ((ZPWert) o.getRight().getParseableObject()).getWert());
        Hashtable<String, Double> vars = new Hashtable<>();
        vars.put("R1", 5.0);
        assertEquals(5, ((ZPVariable) o.getLeft().getParseableObject()).getWert(vars));
        Operator c = (Operator) o.copy();
        assertNotSame(o.getLeft(), c.getLeft());
        assertEquals("R1", ((Variable) c.getLeft()).getName());
        assertThrows(RuntimeException.class, () -> new Parser().register("Wert", ZPVariable.class).parse("3"));
    }
}
