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

    @Override
    public Zweipol clone() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getParserString() {
        throw new UnsupportedOperationException();
    }
}
