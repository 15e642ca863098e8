/*
 * Builds two-terminal networks by parsing expressions with a Parser whose registered names map to
 * Zweipol classes. It then checks the reductions and the cloning on the resulting tree, whose
 * children sit in the list Z.
 */
package plugins.schaltung.zweipol;

import at.letto.math.parser.Parser;
import org.junit.jupiter.api.Test;

import java.util.Hashtable;

import static org.junit.jupiter.api.Assertions.*;

/** Zweipole, die der Parser aus einem Ausdruck baut, und ihr Reduzieren */
class ZweipolTest {

    /**
     * ser and the infix + both build a ZPSerie, a plain name builds a ZPZ, and Draht builds a
     * ZPDraht.
     */
    private final Parser parser = new Parser().register("ser", ZPSerie.class).register("+", ZPSerie.class)
            .register("Variable", ZPZ.class).register("Draht", ZPDraht.class);

    private Zweipol zp(String ausdruck) {
        return (Zweipol) parser.parse(ausdruck).getParseableObject();
    }

    @Test
    void reduceSerParFlattensNestedSeries() {
        Zweipol s = zp("ser(ser(R1,R2),ser(R3,ser(R4)),R5)");
        // Kept to show that flattening moves this same object up instead of creating a new one.
        Zweipol r1 = s.Z.get(0).Z.get(0);
        assertSame(s, s.reduceSerPar());
        assertEquals(5, s.Z.size());
        assertSame(r1, s.Z.get(0));
        assertTrue(s.Z.stream().allMatch(z -> z instanceof ZPZ));
        // an infix operator gives a series of its left and right operand
        assertEquals(3, zp("R1 + R2 + R3").reduceSerPar().Z.size());
    }

    @Test
    void reduceDrahtRemovesWires() {
        Zweipol s = zp("ser(R1,Draht,ser(Draht,R2))");
        assertSame(s, s.reduceDraht());
        assertEquals(2, s.Z.size());
        // With only wires left, the whole series reduces to one ZPDraht; with one element left,
        // the result is that element itself.
        assertInstanceOf(ZPDraht.class, zp("ser(Draht,ser(Draht,Draht))").reduceDraht());
        Zweipol einer = zp("ser(Draht,ser(R7,Draht))");
        assertSame(einer.Z.get(1).Z.get(0), einer.reduceDraht());
    }

    @Test
    void cloneKeepsOriginalWhenReduced() {
        Zweipol s = zp("ser(ser(R1,R2),R3)");
        // The clone is deep enough that flattening it leaves the original's nested series of two
        // intact.
        Zweipol c = s.clone();
        c.reduceSerPar();
        assertEquals(3, c.Z.size());
        assertEquals(2, s.Z.size());
        assertEquals(2, s.Z.get(0).Z.size());
    }

    @Test
    void variableValueFromVars() {
        ZPVariable v = (ZPVariable) new Parser().register("Variable", ZPVariable.class).parse("R1").getParseableObject();
        Hashtable<String, Double> vars = new Hashtable<>();
        vars.put("R1", 470.0);
        assertEquals(470, v.getWert(vars));
        vars.clear();
        RuntimeException e = assertThrows(RuntimeException.class, () -> v.getWert(vars));
        assertTrue(e.getMessage().contains("ist nicht bekannt"));
    }
}
