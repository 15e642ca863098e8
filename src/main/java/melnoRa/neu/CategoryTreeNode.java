/*
 * A PrimeFaces tree node that stands for one category. It replaces the inherited child list and
 * parent with its own fields, categories and parent. It returns itself as its data, so the view
 * reads the category fields straight from the node. Two nodes are equal when their ids are equal.
 */
package melnoRa.neu;

import java.util.List;
import java.util.Objects;

import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.TreeNode;

/**
 * Diese Klasse wird von primefaces benötigt,
 * um die Kategorien in einer Baumstruktur,
 * anzuzeigen.
 * Die Klasse stellt einen Knoten in der Baumstruktur dar.
 *
 */
public class CategoryTreeNode extends DefaultTreeNode {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Shows the name together with the row key the tree assigns to this node.
		return name + " " + getRowKey();
	}
	

	@Override
	public List<TreeNode> getChildren() {
		// Returns the node's own categories list rather than the superclass list. With the no-arg
		// constructor it stays null until setCategories is called, and getChildCount and isLeaf
		// need it to be set.
		return categories;
	}

	@Override
	public int getChildCount() {
		return categories.size();
	}

	@Override
	public boolean isLeaf() {
		return categories.size() == 0;	
	}
	
	@Override
	public Object getData() {
		// Returning the node itself means view expressions on the node's data reach these getters
		// directly.
		return this;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Only id is compared. Name, counts and flags are ignored, and hashCode hashes the same id
		// to stay consistent.
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		CategoryTreeNode n = (CategoryTreeNode) obj;
		return n.id == this.id;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(id);
	}
	
	@Override
	public String getRowKey() {
		return super.getRowKey();
	}

	private int id; 
	private String name;
	
	/**
	 * An Integer, so it can be null, unlike id.
	 */
	private Integer idParent;

	private boolean globalCategory;
 	private boolean privateCategory;
 	
 	/**
 	 * Both counts are only stored here; nothing in this class computes them.
 	 */
 	private int quesionsInCategory;
 	private int sumQuestions;

 	private String kompetenz;
 	
 	private boolean q_change;
 	private boolean q_delete;
 	private boolean q_insert;
 	
 	private Integer idSchule;
 	
 	/**
 	 * Backs getChildren, getChildCount and isLeaf; it holds the reference passed to the
 	 * constructor or setter.
 	 */
 	private List<TreeNode> categories;
 	
 	private CategoryTreeNode parent;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getIdParent() {
		return idParent;
	}

	public boolean isGlobalCategory() {
		return globalCategory;
	}

	public boolean isPrivateCategory() {
		return privateCategory;
	}

	public int getQuesionsInCategory() {
		return quesionsInCategory;
	}

	public int getSumQuestions() {
		return sumQuestions;
	}

	public String getKompetenz() {
		return kompetenz;
	}

	public boolean isQ_change() {
		return q_change;
	}

	public boolean isQ_delete() {
		return q_delete;
	}

	public boolean isQ_insert() {
		return q_insert;
	}

	public Integer getIdSchule() {
		return idSchule;
	}

	public List<TreeNode> getCategories() {
		return categories;
	}

	@Override
	public CategoryTreeNode getParent() {
		return parent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdParent(Integer idParent) {
		this.idParent = idParent;
	}

	public void setGlobalCategory(boolean globalCategory) {
		this.globalCategory = globalCategory;
	}

	public void setPrivateCategory(boolean privateCategory) {
		this.privateCategory = privateCategory;
	}

	public void setQuesionsInCategory(int quesionsInCategory) {
		this.quesionsInCategory = quesionsInCategory;
	}

	public void setSumQuestions(int sumQuestions) {
		this.sumQuestions = sumQuestions;
	}

	public void setKompetenz(String kompetenz) {
		this.kompetenz = kompetenz;
	}

	public void setQ_change(boolean q_change) {
		this.q_change = q_change;
	}

	public void setQ_delete(boolean q_delete) {
		this.q_delete = q_delete;
	}

	public void setQ_insert(boolean q_insert) {
		this.q_insert = q_insert;
	}

	public void setIdSchule(Integer idSchule) {
		this.idSchule = idSchule;
	}

	public void setCategories(List<TreeNode> categories) {
		this.categories = categories;
	}

	public void setParent(CategoryTreeNode parent) {
		this.parent = parent;
	}

	/**
	 * Stores every argument as given, including the categories list reference and the parent.
	 */
	public CategoryTreeNode(int id, String name, Integer idParent, boolean globalCategory, boolean privateCategory, int quesionsInCategory, int sumQuestions, String kompetenz, boolean q_change, boolean q_delete, boolean q_insert, Integer idSchule, List<TreeNode> categories, CategoryTreeNode parent) {
		super();
		this.id = id;
		this.name = name;
		this.idParent = idParent;
		this.globalCategory = globalCategory;
		this.privateCategory = privateCategory;
		this.quesionsInCategory = quesionsInCategory;
		this.sumQuestions = sumQuestions;
		this.kompetenz = kompetenz;
		this.q_change = q_change;
		this.q_delete = q_delete;
		this.q_insert = q_insert;
		this.idSchule = idSchule;
		this.categories = categories;
		this.parent = parent;
	}

	public CategoryTreeNode() {
		super();
	}
	
 	
}
