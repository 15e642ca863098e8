package daten.database;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Kategorie im Fragenbaum mit ihren Unterkategorien und Fragen.
 */
@Getter @Setter
public class Category {

	private Integer id;
	private String name;
	private Category parent;
	private List<Category> categories = new ArrayList<>();
	private List<Question> questionList = new ArrayList<>();
	private List<Schule> schulen = new ArrayList<>();

	public List<Question> getQuestions() {
		return questionList;
	}

	/**
	 * @return der Pfad der Kategorie im Kategoriebaum
	 */
	public String getCategoryPath() {
		throw new UnsupportedOperationException();
	}
}
