package daten.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import at.letto.dto.enums.QuestionType;
import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import lombok.Getter;
import lombok.Setter;
import plugins.QuestionPlugin;

/**
 * Frage mit ihren Unterfragen, Bildern, Plugins und Datensätzen, in einer oder mehreren Kategorien.
 */
@Getter @Setter
public class Question implements LettoQuestion, Cloneable {

	private long id;
	private String name;
	private Double punkte;
	private QuestionType questionType;
	/** Maxima-Code der Frage */
	private String maxima;
	/** Definitionsstrings der Plugins der Frage */
	private String plugins;
	/** Datensatz, mit dem die Frage berechnet wird */
	private String testDataset;
	private List<SubQuestion> subQuestions = new ArrayList<>();
	private List<Category> categories = new ArrayList<>();
	private List<Image> images = new ArrayList<>();
	/** die aus plugins erzeugten Plugins, nach Namen, von loadPlugins gefüllt */
	private LinkedHashMap<String, QuestionPlugin> pluginList;

	/**
	 * Erzeugt pluginList aus den Definitionsstrings in plugins.
	 */
	public void loadPlugins() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return die Kategorie der Frage im Kategoriebaum, null wenn sie in keiner liegt
	 */
	public Category getCategory() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return JavaScript-Code, der die Plugins der Frage im Browser initialisiert
	 */
	public String getPluginContext() {
		throw new UnsupportedOperationException();
	}

	@Override
	public VarHash getVars() {
		throw new UnsupportedOperationException();
	}

	@Override
	public VarHash getMVars() {
		throw new UnsupportedOperationException();
	}

	@Override
	public VarHash getVarsMaxima() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addDataset(String name, String def, String einheit, boolean overwrite) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Question clone() {
		throw new UnsupportedOperationException();
	}
}
