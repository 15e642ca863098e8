package at.letto.globalinterfaces;

/**
 * Objekt mit einer ganzzahligen Id, über die es in einem Cache abgelegt und geladen wird.
 */
public interface IdEntity {

    /** @return Id des Objekts */
    int getId();

}
