/*
 * Tests MethodCall, which stores a target, a method name and arguments and calls the method later:
 * a defined call runs once and is then cleared, and an argument whose class differs from the
 * parameter type leaves the target unchanged.
 */
package melnoRa;

import org.junit.jupiter.api.Test;
import org.primefaces.model.DefaultTreeNode;

import static org.junit.jupiter.api.Assertions.*;

/** A method call defined now and run later, here on the copy state of a tree. */
class MethodCallTest {

    @Test
    void definedCallRunsOnceWithItsArguments() {
        DefaultTreeNode from = new DefaultTreeNode("Mathe", null);
        CopyObject copy = new CopyObject(from, null, false);
        Object copied = new Object();
        MethodCall m = new MethodCall();
        m.setFunction(copy, "setCopyObject", copied, null);
        m.execFunction();
        assertSame(copied, copy.getCopyObject());
        assertSame(from, copy.getFrom());
        assertNull(m.getDefineFunction());

        StringBuilder sb = new StringBuilder("ab");
        m.setFunction(sb, "reverse");
        m.execFunction();
        // The second execFunction does nothing; running reverse twice would have turned ba back
        // into ab.
        m.execFunction();
        assertEquals("ba", sb.toString());
    }

    @Test
    void argumentClassMustMatchTheParameterExactly() {
        CopyObject copy = new CopyObject(null, "x", false);
        MethodCall m = new MethodCall();
        // Boolean.TRUE does not match setCut's parameter class exactly, so cut keeps its initial
        // false and the definition is still cleared.
        m.setFunction(copy, "setCut", Boolean.TRUE);
        m.execFunction();
        assertFalse(copy.isCut());
        assertNull(m.getDefineFunction());
        // A String does not match setCopyObject's parameter either, so the copy object stays x.
        m.setFunction(copy, "setCopyObject", "y");
        m.execFunction();
        assertEquals("x", copy.getCopyObject());
    }
}
