package daten.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

import at.letto.dto.enums.QuestionType;
import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import lombok.Getter;
import lombok.Setter;
import plugins.QuestionPlugin;
import at.letto.ServerConfiguration;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.math.plugins.PluginDto;
import at.letto.math.plugins.QuestionPluginJavascript;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Frage mit ihren Unterfragen, Bildern, Plugins und Datensätzen, in einer oder mehreren Kategorien.
 */
@Entity
@Table(name = "question")
@Getter @Setter
public class Question implements LettoQuestion, Cloneable {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;
	private String name;
	private Double punkte;
	private QuestionType questionType;
	/** Maxima-Code der Frage */
	@Lob
	private String maxima;
	/** Definitionsstrings der Plugins der Frage */
	@Lob
	private String plugins;
	/** Datensatz, mit dem die Frage berechnet wird */
	@Lob
	private String testDataset;
	/** Definitionen der Datensätze, je Zeile name;Definition;Einheit, von addDataset angelegt */
	@Lob
	private String datasets;
	@OneToMany(cascade = CascadeType.ALL) @JoinColumn(name = "idQuestion")
	@OrderColumn(name = "subQuestions_ORDER")
	private List<SubQuestion> subQuestions = new ArrayList<>();
	@ManyToMany(mappedBy = "questionList")
	private List<Category> categories = new ArrayList<>();
	@ManyToMany
	@JoinTable(name = "question_image", joinColumns = @JoinColumn(name = "question_ID"),
			inverseJoinColumns = @JoinColumn(name = "images_ID"))
	private List<Image> images = new ArrayList<>();
	/** Texte der Frage */
	@OneToMany(mappedBy = "question")
	private List<MoodleText> moodleTexte = new ArrayList<>();
	/** Markierung der Frage, null wenn sie keine hat */
	@OneToOne
	private QuestionComment questionComment;
	/** die aus plugins erzeugten Plugins, nach Namen, von loadPlugins gefüllt */
	@Transient
	private LinkedHashMap<String, QuestionPlugin> pluginList;

	/**
	 * Erzeugt pluginList aus den Definitionsstrings in plugins.
	 */
	public void loadPlugins() {
		pluginList = QuestionPlugin.loadPlugins(plugins);
	}

	/** @return die Plugins der Frage nach Namen, beim ersten Aufruf von loadPlugins erzeugt */
	public LinkedHashMap<String, QuestionPlugin> getPluginList() {
		if (pluginList == null) loadPlugins();
		return pluginList;
	}

	/** setzt die Definitionsstrings der Plugins, pluginList wird beim nächsten Zugriff neu erzeugt */
	public void setPlugins(String plugins) {
		this.plugins = plugins;
		pluginList = null;
	}

	/**
	 * @return die Kategorie der Frage im Kategoriebaum, null wenn sie in keiner liegt
	 */
	public Category getCategory() {
		return categories.isEmpty() ? null : categories.get(0);
	}

	/**
	 * @return JavaScript-Code, der die Plugins der Frage im Browser initialisiert
	 */
	public String getPluginContext() {
		List<PluginDto> dtos = new ArrayList<>();
		int nr = 0;
		for (QuestionPlugin pi : getPluginList().values()) {
			if (pi instanceof QuestionPluginJavascript)
				dtos.add(((QuestionPluginJavascript) pi).loadPluginDto(pi.getConfig(), this, ServerConfiguration.service.getPluginImageService(), nr));
			nr++;
		}
		try {
			return "window.pluginDtos=" + new ObjectMapper().writeValueAsString(dtos) + ";";
		} catch (JsonProcessingException e) {
			throw new RuntimeException(e);
		}
	}

	/** Variablen des Datensatzes testDataset: Einträge name=Ausdruck, getrennt durch ; oder Zeilenumbruch */
	@Override
	public VarHash getVars() {
		VarHash vars = new VarHash();
		if (testDataset != null) {
			for (String d : testDataset.split("[;\\n]")) {
				String[] nv = d.split("=", 2);
				if (nv.length == 2 && nv[0].trim().length() > 0)
					vars.put(nv[0].trim(), Calculate.calculate(nv[1].trim(), vars, calcParams()));
			}
		}
		return vars;
	}

	@Override
	public VarHash getMVars() {
		VarHash vars = getVars();
		maximaZuweisungen(vars);
		return vars;
	}

	/** Variablen der Zuweisungen name:Ausdruck des Maxima-Codes, mit den Variablen des Datensatzes berechnet */
	@Override
	public VarHash getVarsMaxima() {
		return maximaZuweisungen(getVars());
	}

	/** berechnet die Zuweisungen des Maxima-Codes der Reihe nach, trägt sie in vars ein und liefert nur sie */
	private VarHash maximaZuweisungen(VarHash vars) {
		VarHash ret = new VarHash();
		if (maxima != null) {
			for (String line : maxima.split("[;$\\n]")) {
				Matcher m = MAXIMA_ZUWEISUNG.matcher(line);
				if (m.matches()) {
					CalcErgebnis e = Calculate.calculate(m.group(2), vars, calcParams());
					vars.put(m.group(1), e);
					ret.put(m.group(1), e);
				}
			}
		}
		return ret;
	}

	/** Zuweisung name:Ausdruck im Maxima-Code, nicht die Funktionsdefinition name(x):=... */
	private static final Pattern MAXIMA_ZUWEISUNG = Pattern.compile("^\\s*(\\w+)\\s*:(?!=)\\s*(.+?)\\s*$");

	private CalcParams calcParams() {
		return new CalcParams(ZielEinheit.OPTMODE.FULL).setQuestion(this);
	}

	@Override
	public void addDataset(String name, String def, String einheit, boolean overwrite) {
		List<String> zeilen = new ArrayList<>();
		for (String z : datasets == null || datasets.isEmpty() ? new String[0] : datasets.split("\n")) {
			if (!z.startsWith(name + ";")) zeilen.add(z);
			else if (!overwrite) return;
		}
		zeilen.add(name + ";" + def + ";" + einheit);
		datasets = String.join("\n", zeilen);
	}

	@Override
	public Question clone() {
		// flache Kopie mit eigenen Listen, die dabei aus der Datenbank geladen werden
		try {
			Question q = (Question) super.clone();
			q.subQuestions = new ArrayList<>(subQuestions);
			q.categories = new ArrayList<>(categories);
			q.images = new ArrayList<>(images);
			q.moodleTexte = new ArrayList<>(moodleTexte);
			return q;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
