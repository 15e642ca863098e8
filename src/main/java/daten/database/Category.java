/*
 * JPA entity for a node in the question category tree. Each category points to its parent and
 * lists its child categories, its ordered questions and the schools linked to it. The named
 * queries select all categories, the root categories, or the children of root categories, and
 * getCategoryPath builds a slash-separated path by walking up the parents.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Kategorie im Fragenbaum mit ihren Unterkategorien und Fragen.
 */
@Entity
@Table(name = "category")
@NamedQueries({
	// In Category.findMain, the path c.parent.parent needs an inner join to c.parent, so roots
	// themselves are never returned; only categories whose parent has no parent are matched.
	@NamedQuery(name = "Category.findAll", query = "select c from Category c order by c.name"),
	@NamedQuery(name = "Category.findRoot", query = "select c from Category c where c.parent is null"),
	@NamedQuery(name = "Category.findMain", query = "select c from Category c where c.parent.parent is null order by c.name")
})
@Getter @Setter
public class Category {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	@ManyToOne
	private Category parent;
	// Inverse side of parent, so a child is stored under this category only after its parent field
	// is set.
	@OneToMany(mappedBy = "parent")
	private List<Category> categories = new ArrayList<>();
	// @OrderColumn stores each question's position in questionList_ORDER, so the list order is
	// kept when it is reloaded.
	@ManyToMany
	@JoinTable(name = "category_question", joinColumns = @JoinColumn(name = "categories_ID"),
			inverseJoinColumns = @JoinColumn(name = "questionList_ID"))
	@OrderColumn(name = "questionList_ORDER")
	private List<Question> questionList = new ArrayList<>();
	@ManyToMany
	@JoinTable(name = "category_schule", joinColumns = @JoinColumn(name = "categories_ID"),
			inverseJoinColumns = @JoinColumn(name = "schulen_ID"))
	private List<Schule> schulen = new ArrayList<>();

	// Returns the mapped list itself, so changes made to it change questionList.
	public List<Question> getQuestions() {
		return questionList;
	}

	/**
	 * @return der Pfad der Kategorie im Kategoriebaum: die Namen von der Wurzel bis zu ihr, getrennt durch /
	 */
	public String getCategoryPath() {
		// Recurses up the parents to the root. For a root named Root, a child Mathe and a
		// grandchild Algebra, the result is Root/Mathe/Algebra.
		return parent == null ? name : parent.getCategoryPath() + "/" + name;
	}
}
