package at.letto.testquestion.dto.renderedQuestion;

import at.letto.dto.enums.Score;
import at.letto.testquestion.dto.TestAntwortDto;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgQuestionDto;
import at.letto.testquestion.dto.renderedQuestion.html.QuestionHtmlDTO;
import at.letto.tests.dto.TestDetailDto;
import at.letto.tests.dto.TestEigenschaftsDto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import daten.moodle.ScoreInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import letto.config.application.ConfigApplication;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class InputQuestion {
    private int idTestDetail;
    private TestAntwortDto input;         // DTO mit Input für Gesamtfrage
    private TestAntwortDto inputOld;      // DTO mit Input aus vorhergehender Prüfung
    private ErgQuestionDto ergebnis;      // Ergebniswerte für gesamte Frage
    private QuestionHtmlDTO angabe;       // HTML der Aufgabe mit allen Teilfragen und Antworten
    private TestDetailDto testDetail;     // Test in dem die Frage enthalten ist (Aufgabe aus Datenbank)
    private TestEigenschaftsDto test;     // Test in dem die Frage verwendet wird
    private boolean antwortMischen;
    private List<String> answerTexte;
    private List<InputSubQuestion> subQuestions;
    public static DecimalFormat df = new DecimalFormat("#.00");

    /**
     * Computed once and then kept; later changes to angabe are not reflected. Duplicate texts are
     * dropped, and the first-seen order is kept.
     */
    public List<String> getAnswerTexte() { if (answerTexte==null) {
        answerTexte=angabe.getSubQuestions().stream()
                .map(sq -> sq.getAnswers())
                .flatMap(Collection::stream)
                .map(a -> a.getHtmlText())
                .distinct()
                .collect(Collectors.toList());
    }
        return answerTexte;
    }

    public InputSubQuestion getFirstSubquestion() {
        // Adds an empty sub-question when the list is empty, so callers always get an element.
        // This changes the list, and subQuestions must not be null.
        if (subQuestions.size()==0) subQuestions.add(new InputSubQuestion(this));
        return subQuestions.get(0);
    }

    public String getFeedback() { return ConfigApplication.services.testsService.getFeedback(input.getBewertung()); }

    public String getFeedbackColor() { return ConfigApplication.services.testsService.getFeedbackColor(input); }

    // Punkte der Gesamtfrage als Summe der Teilfragen neu berechnen
    public void recalcPointsSubquestions() { input.setPoints(input.getSqAntworten().stream().mapToDouble(sq -> sq.getIst()).sum()); }

    // Eingabe in einem String, auf 80 Zeichen gekürzt
    public String getEingabeKurzf() {
        String eingabe=getFirstSubquestion().getInput().getFirstAnswer().getInput();
        // Needs the first sub-question to have an input with a first answer.
        if (eingabe.length()>80) return eingabe.substring(0,80);
        return eingabe;
    }

    public String getPunkte()
    {
        double points = input.getPoints();
        try {
            // "#.00" always prints two decimals and no leading zero: 0.5 gives ".50" and 3 gives
            // "3.00". A comma separator from the locale is turned into a dot. The shared format
            // serves one thread at a time.
            synchronized (df) {
                return df.format(points).replaceAll(",",".");}}
        catch (Exception e) {
            return "";}
    }

    /** Frage leer abgegeben*/
    public boolean isEmpty() {
        return isEmptyAnswer();
    }

    /** Frage leer abgegeben*/
    public boolean isEmptyAnswer() {
        // Any rating other than NotScored means not empty. Otherwise the question is empty when no
        // sub-answer is non-empty, including when there are none.
        if (input.getBewertung()!=null && !input.getBewertung().equals(Score.NotScored)) return false;
        return (!input.getSqAntworten().stream().anyMatch(sq -> !sq.isEmpty()));
    }

    /** Bewertungsfarbe */
    @JsonIgnore
    public String getBewertungsColor() {
        return ScoreInfo.getColorClassString(input.getBewertung(), 1.);
    }
    /** Bewertungsbild */
    @JsonIgnore
    public String getBewertungsImg() {
        return ScoreInfo.getImageName(input.getBewertung(), 1.);
    }

    /** Bewertungstext */
    @JsonIgnore
    public String getBewertungsText() { return ScoreInfo.getBewertungsString(input.getBewertung(), input.getPoints()); }

}
