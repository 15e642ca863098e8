package at.letto.testquestion.dto.renderedQuestion.html;

import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.SQMODE;
import at.letto.globalinterfaces.LettoPlugin;
import at.letto.math.ValidationInfoDto;
import at.letto.math.plugins.PluginDto;
import at.letto.testquestion.dto.renderedQuestion.SchieberSetting;

import daten.database.Value;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import plugins.QuestionPlugin;

/**
 * Anzeigeklasse für eine subquestion im Browser
 */
@Getter
@Setter
@AllArgsConstructor
public class SubQuestionHtmlDTO implements Serializable, Cloneable {
    private QuestionHtmlDTO          parent; // Vaterframe
    private String                   name; // Einfacher Name der Subquestion
    private int                      idSq; // id der subquestion (aus dem OIT) zB für bewertungen
    private String                   htmlText = "";// aufbereiteter HTML-TExt
    private String                   answer = "";  // Antwort die gespeichert wurde
    private SQMODE                   mode;         // Modus der Antwort und Anzeigertype
    private String                   zielTyp;       // für Zahlenfragen der Zieltype
    private AntwortenMischen              antwortenMischen; // Mischung der Antworten
    private String                   feedback;         // Feedback für diese Frage
    private List<List<Value>>           matrixInp = null; // zur Berechnungen für die Eingabetypen bei Matrixformelfragen
    private ValidationInfoDto        validierungsInfo; // Info für Validierung von Formelfrage bzw ob Korrekte Eingabe vorliegt
    private boolean                  visible = true; // Anzeigende Frage
    private List<AnswerHtmlDTO>      answers = new Vector<>();// answers bzw Lückenfelder
    private PluginDto                pluginDto;  // Plugin dto property for plugin question
    private String                   pluginName; // Name des zu verwendenden Plugins zur visualisierung der frage
    private List<AnswerHtmlDTO>      answersSorted = new Vector<>(); //answers sortiert

    /**
     * The parent is needed later by getPlugin to look up plugins by name. Other fields keep their
     * defaults.
     */
    public SubQuestionHtmlDTO (QuestionHtmlDTO parent) {
        this.parent = parent;
    }

    /**
     * Renumbers each answer's index to its 0-based list position, for example 0, 1, 2 for three
     * answers. This changes the passed objects themselves.
     */
    public void setAnswers (List<AnswerHtmlDTO> answers) {
        this.answers = answers;
        int i = 0; for (AnswerHtmlDTO a: answers) a.setIndex(i++);
    }

    /**
     * For any mode other than SCHIEBER a default setting is returned, and the stored answer is
     * used only in that mode.
     */
    public SchieberSetting getSchieberData() {
        if (mode !=SQMODE.SCHIEBER) return new SchieberSetting();
        return new SchieberSetting(this.answer);
    }

    /**
     * Returns null unless pluginName is non-empty, mode is PLUGIN and the parent holds a
     * QuestionPlugin under that name.
     */
    public QuestionPlugin getPlugin() {
        String name = pluginName;
        if (name == null || name.length() < 1) return null;
        if (!mode.equals(SQMODE.PLUGIN)) return null;
        LettoPlugin plugin = parent.getPlugin(name);
        if (plugin instanceof QuestionPlugin) {
            return (QuestionPlugin) plugin;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return "SubQuestionHtmlDTO{" +
                "htmlText='" + htmlText + '\'' +
                '}';
    }

    /**
     * Answers are cloned and then reindexed through setAnswers. The parent, answersSorted and the
     * other references stay shared with the original.
     */
    @Override
    public SubQuestionHtmlDTO clone() {
        try {
            SubQuestionHtmlDTO sq = (SubQuestionHtmlDTO) super.clone();
            sq.setAnswers(this.getAnswers().stream()
                .map(AnswerHtmlDTO::clone)
                .collect(Collectors.toList()));
            return sq;
        } catch (Exception e) {
            return this;
        }
    }
}
