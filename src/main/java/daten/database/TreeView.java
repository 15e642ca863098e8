package daten.database;

import java.util.List;

/**
 * Knoten einer Baumstruktur, die in einen PrimeFaces-Baum eingetragen werden kann (siehe TreeLink).
 */
public interface TreeView {

	List<TreeView> getTreeChildren();

	TreeView getParent();

	String getName();
}
