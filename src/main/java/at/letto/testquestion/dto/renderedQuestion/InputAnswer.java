package at.letto.testquestion.dto.renderedQuestion;

import at.letto.testquestion.dto.TestAnswerDetailDto;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgAnswerDto;
import at.letto.testquestion.dto.renderedQuestion.html.AnswerHtmlDTO;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.Objects;

@Getter
@Setter
@AllArgsConstructor
public class InputAnswer {
    private AnswerHtmlDTO html;       //HTML Antwort
    private TestAnswerDetailDto input;   // InputAnswer - was der Schüler eingegeben hat
    private ErgAnswerDto erg;                // Musterergebnis
    private InputSubQuestion parent;

    public InputAnswer(AnswerHtmlDTO html, TestAnswerDetailDto input, InputSubQuestion parent) {
        this.html = html;
        this.input = input;
        this.parent = parent;
    }

    /***
     * Prüfen ob die Frage beantwortet wurde
     * @return true falls beantwortet
     */
    public boolean isAnswered() { if (input==null) return false; return input.getInput()!=null && !input.getInput().trim().isEmpty(); }

    /***
     * Prüfen ob der Antworttext HTML Text oder nur ein Bild ist
     * @return true falls Text
     */
    public boolean isText() { if (html==null) return false;  return html.getHtmlText()!=null && !html.getHtmlText().trim().isEmpty(); }
    /***
     * Prüfen ob der Antworttext leer ist
     * @return true falls eine Antwort vorhanden ist
     */
    public boolean isAnswer() { if (html==null) return false; return html.getHtmlAnswer()!=null && !html.getHtmlAnswer().trim().isEmpty(); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InputAnswer that = (InputAnswer) o;
        // Only html and input count. erg and parent are ignored, so answers with different results
        // still compare equal.
        return Objects.equals(html, that.html) && Objects.equals(input, that.input);
    }

    @Override
    public int hashCode() {
        return Objects.hash(html, input);
    }

    @Override
    public String toString() { return html.getHtmlText()+": "+ (erg!=null?erg.getFraction(): " ") +": "+input.getInput();}

    // Oberfläche
    public String getAnswer() { return html.getShortAnswer(); }
    public String getAnswerImg() { return html.getHtmlAnswer(); }
    public String getAnswerServer() { return input.getInput(); }
    public String getHtmlText() { return html.getHtmlText(); }
    public void setAnswerServer(String inputSchueler) { this.input.setInput(inputSchueler); }
    /** Farbe für die Klasse einer Matching Antwort (grün für richtig - rot für falsch) */
    public String getColorClassMatching() { return isAnswerMatchingOK() ? "ergTrue" : "ergFalse"; }

    /** Frage bei Matching richtig beantwortet Klasse*/
    public boolean isAnswerMatchingOK() { return getAnswer().equals(getAnswerServer()) || (getAnswerServer().isEmpty() && getHtmlText().isEmpty()); }

    /** Farbe für die Klasse einer Antwort (grün für richtig - rot für falsch) */
    public String getColorClass() {
        // Inputs longer than two characters get no colour class; only inputs of up to two
        // characters are rated.
        if (input.getInput().length()>2) return "";
        return isAnswerOK() ? "ergTrue" : "ergFalse";  }
    /** Frage richtig beantwortet*/
    public boolean isAnswerOK() {
        // The fraction is truncated toward zero, so 0.5 and -0.5 both give 0 and count as a wrong
        // option. Only fractions of at least 1 need a ticked box. Requires erg to be non-null.
        int x = (int)this.erg.getFraction();
        // richtig, wenn die Auswahl mit dem Musterergebnis übereinstimmt
        if (x > 0 && input.isServerCB()) return true;
        if (x <= 0 && !input.isServerCB()) return true;
        return false;
    }
}
