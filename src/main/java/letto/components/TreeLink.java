/*
 * Builds a chain of named nodes, each holding an arbitrary object, to form a path from a start
 * page through school year and class down to a nested activity. It also converts any TreeView
 * hierarchy into a PrimeFaces tree. Nodes link both ways: addChild appends to the children list
 * and sets the back reference, and getPath climbs the parents. toString joins that path into text,
 * which find then compares against to locate a node. The nameless root made by getTreePath is left
 * out of every path.
 */
package letto.components;

import daten.database.Activity;
import daten.database.Klasse;
import daten.database.Schuljahr;
import daten.database.TreeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.TreeNode;

/**
 * eine TreeLink ist ein Knoten einer Baumstruktur
 * mit einem Namen und einem zugeordneten Object o
 */
public class TreeLink implements TreeView, Comparable<TreeLink> {

    private ArrayList<TreeLink> children = new ArrayList<>();
    private TreeLink parent = null;

    private Object o;
    private String name;

    /**
     * Wraps the model's children under a fresh node whose data is the text "Root"; the model
     * itself gets no node, only its children and their descendants.
     */
    public static DefaultTreeNode setRoot(TreeView model, boolean insertRoot) {
        DefaultTreeNode root;
    	// setzen des Wurzelknotens:
       	root = new DefaultTreeNode("Root", null);
       	// Kinder hierarchisch eintragen
       	insTreeChildren(model.getTreeChildren(), root);
    	return root;
    }

    /**
     * rekursive Methode zum eintragen von hierarchischen Daten in einen Baum
     * @param children  Kinder, die eingetragen werden sollen
     * @param insTo     TreeNode in das die Daten eingetragen werden
     */
    private static void insTreeChildren( List<TreeView> children, TreeNode insTo) {
    	// Arraydaten in den Baum eintragen:
    	for (TreeView child : children) {
    		// Each DefaultTreeNode is created with its parent, which links it under insTo, and it
    		// stores the TreeView itself as data. The top-level list must not be null, while
    		// nested lists are checked for null or empty before recursing.
    		TreeNode node = new DefaultTreeNode(child,insTo);
    		if (child.getTreeChildren()!=null && child.getTreeChildren().size() > 0) {
    			insTreeChildren(child.getTreeChildren(), node);
    		}
    	}
    }

    @Override
    public String toString() {
    	// Example: for root > Startseite > A > B, node B gives "Startseite;A;B;", which is the
    	// form find expects.
    	Vector<TreeLink> p = getPath();
    	StringBuilder erg = new StringBuilder();
    	for (TreeLink l : p) erg.append(l.getName() + ";");
    	return erg.toString();
    }
    
    /**
     * The stack ends with the outermost folder activity on top, so popping attaches activities
     * outermost first. Class and school year come from that outermost activity. Returns the
     * deepest node, the given activity, whose path reads "Startseite;year;class;outer;...;act;".
     */
    public static TreeLink getTreePath(Activity act) {
    	// Stack aufbauen und danach Liste generieren
    	Stack<Activity> stack = new Stack<>();
    	stack.push(act);
    	while (act.getParentFolder()!=null) {
    		act = act.getParentFolder().getActivity();
    		stack.push(act);
    	}
    	// die Klasse und das Schuljahr werden dazu geliefert
    	Klasse klasse = act.getLehrerKlasse().getKlasse();
    	Schuljahr sj = klasse.getSchuljahr();
    	TreeLink root = new TreeLink(null,null);
    	TreeLink start = root.addChild(new TreeLink("Startseite",null));
    	TreeLink schulj = start.addChild(new TreeLink(sj.getName(),sj));
    	TreeLink kl = schulj.addChild(new TreeLink(klasse.getName(),klasse));
    	TreeLink l = kl;
       	while (!stack.empty()) {
       		Activity a = stack.pop();
       		l = l.addChild(new TreeLink(a.getName(), a));
       	}
    	return l;
    }

    public TreeLink find(String path) {
    	// Depth-first pre-order search that returns the first match; each visit rebuilds the
    	// node's path, so the cost grows with tree size times depth.
    	if (toString().equals(path)) return this;
    	for (TreeLink child : children) {
    		TreeLink erg = child.find(path);
    		if (erg != null) return erg;
    	}
    	return null;
    }
    
    public TreeLink(String name, Object o) {
    	this.name = name;
    	this.o = o;
    }

    /**
     * Sets only the back reference; the node is not put into the parent's children, so find
     * started above it never reaches it, unlike addChild.
     */
    public TreeLink(String name, TreeLink parent, Object o) {
    	this.name = name;
    	this.parent = parent;
    	this.o = o;
    }

    public Vector<TreeLink> getPath() {
    	Stack<TreeLink> stack = new Stack<>();
    	stack.push(this);
    	TreeLink l = this;
    	// Stops below a parent whose name is null, so the nameless root is excluded, while this
    	// node itself is always included even when unnamed.
    	while (l.getParent()!=null && l.getParent().getName()!=null) {
    		l = l.parent;
    		stack.push(l);
    	}
    	Vector<TreeLink> path = new Vector<>();
    	while (!stack.empty()) {
    		path.add(stack.pop());
    	}
    	return path;
    }

    /**
     * Does not remove the child from a previous parent's list; returning the child lets calls
     * chain downward as in getTreePath.
     */
    public TreeLink addChild(TreeLink child) {
    	children.add(child);
    	child.setParent(this);
    	return child;
    }

	public ArrayList<TreeLink> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<TreeLink> children) {
		this.children = children;
	}

	public Object getO() {
		return o;
	}

	public void setO(Object o) {
		this.o = o;
	}

	public void setParent(TreeLink parent) {
		this.parent = parent;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getObject() {
		return o;
	}

	@Override
	public List<TreeView> getTreeChildren() {
		// Returns the live children list, not a copy; the unchecked cast holds because every
		// element is a TreeLink, which implements TreeView.
		List<? extends TreeView> childs = children; 
		return (List<TreeView>) childs;
	}

	@Override
	public TreeView getParent() {
		return parent;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int compareTo(TreeLink other) {
		// Throws NullPointerException when this node's name is null, such as for the root made by
		// getTreePath.
		return getName().compareTo(other.getName());
	}

}
