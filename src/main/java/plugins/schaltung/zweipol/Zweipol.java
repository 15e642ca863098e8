package plugins.schaltung.zweipol;

import at.letto.math.parser.parse.ParseableClass;

import java.util.Vector;

/**
 * Ein Zweipol einer Schaltung. Zusammengesetzte Zweipole (Serie, Parallel, ...) halten ihre Teile
 * in Z; reduceSerPar und reduceDraht vereinfachen den Zweipol.
 */
public abstract class Zweipol extends ParseableClass implements Cloneable {

    protected ZPType type;
    protected String name;
    /** Teil-Zweipole */
    protected Vector<Zweipol> Z = new Vector<>();
    /** true, wenn der Strom des Zweipols ausgegeben wird */
    protected boolean PrintI;

    /**
     * Fasst verschachtelte Serien- und Parallelschaltungen zusammen; ein einfacher Zweipol bleibt
     * wie er ist.
     */
    public Zweipol reduceSerPar() {
        return this;
    }

    /**
     * Entfernt Drähte aus dem Zweipol; ein einfacher Zweipol bleibt wie er ist.
     */
    public Zweipol reduceDraht() {
        return this;
    }

    /** Kopie mit kopierten Teil-Zweipolen, damit das Reduzieren der Kopie das Original nicht ändert */
    @Override
    public Zweipol clone() {
        try {
            Zweipol ret = (Zweipol) super.clone();
            ret.Z = new Vector<>();
            for (Zweipol z : Z) ret.Z.add(z.clone());
            return ret;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Name des Zweipols */
    @Override
    public String getParserString() {
        return name;
    }
}
