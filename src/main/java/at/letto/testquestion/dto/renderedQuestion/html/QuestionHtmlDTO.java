/*
 * Holds a whole question for browser display: its name, type, gap-text mode, subquestions,
 * feedback and the plugins that subquestions look up by name. getFirstSubquestion keeps at least
 * one subquestion present. getPlugin resolves a plugin without throwing. clone copies the question
 * with cloned subquestions, but the plugins map is shared, and each cloned subquestion still
 * points to this question as its parent.
 */
package at.letto.testquestion.dto.renderedQuestion.html;

import at.letto.dto.enums.LueckentextMode;
import at.letto.dto.enums.QuestionType;
import at.letto.globalinterfaces.LettoPlugin;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import plugins.QuestionPlugin;

/**
 * Repräsentiert eine gesamte Frage in der Anzeige im Browser
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class QuestionHtmlDTO implements Serializable, Cloneable {
    private String                            name              = "";
    private String                            pluginDefinition  = "";
    private QuestionType                      questionType;
    private LueckentextMode                   single; // Lückentexte direkt in der Anzeige oder als Klartext erstellen
    private List<SubQuestionHtmlDTO>          subQuestions      = new Vector<>(); // subquestions der gesamten frage
    private boolean                           decryptError      = false;
    private boolean                           addDocumentsPossible = false;
    private String                            feedback          = "";
    private boolean                           randomDataset;
    private LinkedHashMap<String, QuestionPlugin> plugins;

    public SubQuestionHtmlDTO getFirstSubquestion() {
        // An empty list gets a new subquestion whose parent is this question, so the call changes
        // the list and never reads past its end.
        if (subQuestions.size() == 0) subQuestions.add(new SubQuestionHtmlDTO(this));
        return subQuestions.get(0);
    }

    public LettoPlugin getPlugin(String name) {
        try {
            // An unknown name returns null from the map, and any exception, such as plugins being
            // null, also yields null.
            return plugins.get(name);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public QuestionHtmlDTO clone() {
        try {
            QuestionHtmlDTO q = (QuestionHtmlDTO) super.clone();
            // super.clone shares the subquestion list, so it is replaced with a new list holding a
            // clone of each subquestion.
            q.setSubQuestions(
                this.getSubQuestions().stream()
                    .map(sq -> sq.clone())
                    .collect(Collectors.toList())
            );
            return q;
        } catch (Exception e) {
            // If copying fails, the caller gets this same instance back instead of a copy.
            return this;
        }
    }
}
