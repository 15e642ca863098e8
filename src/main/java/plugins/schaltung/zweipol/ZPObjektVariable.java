package plugins.schaltung.zweipol;

import at.letto.math.complex.Complex;

/**
 * Ein Zweipol, der als Bauteil-Objekt eingegeben wird, mit seinem Bauteilwert und seiner
 * komplexen Impedanz
 */
public class ZPObjektVariable extends Zweipol {

    /** Bauteilwert */
    protected double BTwert;
    /** komplexe Impedanz */
    protected Complex CZg;
}
