package at.letto.testquestion.dto.renderedQuestion.html;

import at.letto.math.einheiten.ZielEinheit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.util.Objects;

/**
 * Repräsentiert eine Antwort bzw ein Lückenfeld für die Anzeige im Browser
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class AnswerHtmlDTO implements Serializable, Cloneable {
    private String     htmlText;   // Anzeigetext
    private String     htmlAnswer; // Anzeigename
    private String     shortAnswer;// Einfacher Name des Antwort bzw Lückenfelds
    private int        index;      // index der Antwort oder der pos des Lückenfeldes
    private ZielEinheit zielEinheit;// Zieleinheit des Zahlenwertes und Format für Anzeige und Ausgabe
    private String     feedback="";// Feedback für diese Antwort bzw Lückenfeld

    /**
     * Only the three texts and the index count for equality; zielEinheit and feedback are ignored,
     * so answers differing only there compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || ( getClass() != o.getClass()))
        	return false;
        AnswerHtmlDTO that = (AnswerHtmlDTO) o;
        return 
         index == that.index &&
             Objects.equals(this.htmlText, that.htmlText) &&
             Objects.equals(this.htmlAnswer, that.htmlAnswer) &&
             Objects.equals(this.shortAnswer, that.shortAnswer);
        		 
    }

    /**
     * Uses the same fields as equals, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(htmlText, htmlAnswer, shortAnswer, index);
    }

    /**
     * Shallow copy, so zielEinheit is shared with the clone. If cloning throws, this same instance
     * is returned.
     */
    @Override
    public AnswerHtmlDTO clone() {
        try{
            return (AnswerHtmlDTO) super.clone();
        }catch (Exception e){
            return this;
        }
    }
}
