package plugins.schaltung.zweipol;

import at.letto.math.complex.Complex;

/**
 * Element zur Eingabe einer beliebigen Z-Matrix
 */
public class ZPZ extends ZPObjektVariable {

    /**
     * Defaults a new Z element starts with before any input.
     */
    public ZPZ() {
        BTwert = 0;
        CZg = new Complex(1e3, 1e3);
        type = ZPType.Z;
    }
}
