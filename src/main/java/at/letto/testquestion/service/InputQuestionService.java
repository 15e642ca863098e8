package at.letto.testquestion.service;

import at.letto.dto.enums.QuestionType;
import at.letto.testquestion.dto.TestAntwortDto;
import at.letto.testquestion.dto.TestAntwortSqDto;
import at.letto.testquestion.dto.renderedQuestion.InputQuestion;
import at.letto.testquestion.dto.renderedQuestion.InputSubQuestion;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgQuestionDto;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgSubquestionDto;
import at.letto.testquestion.dto.renderedQuestion.html.QuestionHtmlDTO;
import at.letto.testquestion.dto.renderedQuestion.html.SubQuestionHtmlDTO;
import at.letto.tests.dto.TestDetailDto;

import java.util.Date;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

/**
* Generiert die Eingabefragen
*/
public class InputQuestionService {

    /**
     * Without a given answer, a new empty answer is built from the question text.
     */
    public static InputQuestion loadQuestion(int idDetail, QuestionHtmlDTO angabe) {
        return loadQuestion(idDetail, angabe, null);
    }

    public static InputQuestion loadQuestion(int idDetail, QuestionHtmlDTO angabe, TestAntwortDto inp) {

        InputQuestion q = new InputQuestion();
        q.setIdTestDetail(idDetail);
        q.setAngabe(angabe);

        if (inp == null)
            inp = neueTestAntwort(angabe, idDetail);
        try {
            // For every type except MoodleClozeCalc, the first subquestion answer is named "Q0".
            // An empty answer list throws here and is ignored.
            if (!angabe.getQuestionType().equals(QuestionType.MoodleClozeCalc))
                inp.getSqAntworten().get(0).setSq("Q0");
        } catch (Exception e) {}
        q.setInput(inp);
        // This copy is taken before the loop below appends answers for subquestions that are still
        // missing.
        q.setInputOld(inp.clone());

        q.setSubQuestions(new Vector<>());
        // Answers are keyed by subquestion name. On duplicate names, the first answer is kept.
        Map<String, TestAntwortSqDto> ans = inp.getSqAntworten().stream().
                collect(Collectors.toMap((ta)->ta.getSq(), ta->ta, (ta1, ta2) ->ta1));
        for (SubQuestionHtmlDTO sqHtml : angabe.getSubQuestions()) {
            int answers = sqHtml.getAnswers().size();
            if (sqHtml.getName() != null) {
                if (!ans.containsKey(sqHtml.getName())) {
                    // The new answer is also appended to inp, so it becomes part of the stored
                    // input.
                    TestAntwortSqDto newAns = new TestAntwortSqDto(sqHtml.getName(), answers, inp);
                    ans.put(sqHtml.getName(), newAns);
                    inp.getSqAntworten().add(newAns);
                }
            }
            // Unnamed subquestions get no new answer and look up the null key.
            q.getSubQuestions().add(new InputSubQuestion(sqHtml, ans.get(sqHtml.getName()), q));
        }
        return q;
    }




    public static InputQuestion loadQuestion(TestDetailDto td, QuestionHtmlDTO angabe, TestAntwortDto inp, ErgQuestionDto ergebnis) {
        InputQuestion q = loadQuestion(td.getId(), angabe, inp);
        // The test detail must be set before addErgebnis, which reads and writes its points.
        q.setTestDetail(td);
        addErgebnis(q, ergebnis);
        return q;
    }

    /**
     * Ergebnis in Frage eintragen
     */
    public static void addErgebnis(InputQuestion q, ErgQuestionDto erg) {
        if (erg == null)
            return;
        q.setErgebnis(erg);
        // Punkte der Frage setzen
        double faktor = 1;
        // Question points are the sum of the positive subquestion grades. If that is 0,
        // erg.getPunkte() is used, and then 1, so the division below never divides by zero.
        double pointsQuestion = 0;
        for (ErgSubquestionDto sq : erg.getErgSubquestions()) {
            if (sq.getGrade() > 0)
                pointsQuestion += sq.getGrade();
        }
        if (pointsQuestion == 0)
            pointsQuestion = erg.getPunkte();
        if (pointsQuestion == 0)
            pointsQuestion = 1;
        q.getTestDetail().setPointsQuestion(pointsQuestion);
        // Scales grades to the test's points. Example: grades 2, 3, -1 give 5, and 10 test points
        // give faktor 2, so grade 3 becomes soll 6. If the points cannot be read, faktor stays 1.
        try { faktor = q.getTestDetail().getPoints() / pointsQuestion; } catch (Exception e) {}

        // Ergebnis mit richtiger Frage verbinden
        final double finalFaktor = faktor;
        erg.getErgSubquestions().forEach(ergSq -> {
            for (InputSubQuestion sq : q.getSubQuestions()) {
                try {
                    if (sq.getInput() != null && sq.getInput().getSq() != null) {
                        // Results are matched to subquestions by name, and only the first match
                        // gets them.
                        if (sq.getInput().getSq().equals(ergSq.getSqName())) {
                            sq.setErgebnis(ergSq);
                            // Punkte auf angegebene Testpunkte umrechnen
                            sq.getInput().setSoll(ergSq.getGrade() * finalFaktor);
                            for (int i = 0 ; i < sq.getAnswers().size(); i++) {
                                // Answers beyond the number of result answers keep their previous
                                // result.
                                if (ergSq.getErgAnswers().size() > i)
                                    sq.getAnswers().get(i).setErg(ergSq.getErgAnswers().get(i));
                            }
                            break;
                        }
                    }
                } catch (Exception e) {}
            }

            // Runs once per result subquestion. For non-cloze types, the first subquestion gets
            // the whole question points, scaled like the others, if its soll is missing or about
            // zero.
            if (!q.getAngabe().getQuestionType().equals(QuestionType.MoodleClozeCalc) &&
                !q.getAngabe().getQuestionType().equals(QuestionType.MoodleCloze)) {
                // die erste Frage bekommt die gesamten Fragenpunkte, wenn sie noch keine Punkte hat
                Double soll = null;
                try{soll = q.getFirstSubquestion().getInput().getSoll();}catch (Exception e) {}
                if (soll == null  || soll <= 1e-08)
                    q.getFirstSubquestion().getInput().setSoll(q.getTestDetail().getPointsQuestion() * finalFaktor);
            }
        });
    }



    /**
     * Placeholder question that only carries the decrypt error flag. It has no input or
     * subquestions.
     */
    public static InputQuestion loadDecryptError () {
        InputQuestion inputQuestion=new InputQuestion();
        QuestionHtmlDTO angabe=new QuestionHtmlDTO();
        angabe.setDecryptError(true);
        inputQuestion.setAngabe(angabe);
        return inputQuestion;
    }

    /**
     * Binds answers to subquestions by name. Unnamed subquestions are skipped, and surplus answer
     * entries are ignored.
     */
    public static void addAnswerToQuestion(InputQuestion q, TestAntwortDto answer) {
        q.setInput(answer);
        answer.getSqAntworten().forEach(aSq -> {
            for (InputSubQuestion sq: q.getSubQuestions()) {
                if (sq.getAngabe().getName() != null) {
                    if (sq.getAngabe().getName().equals(aSq.getSq())) {
                        sq.setInput(aSq);
                        for (int i = 0; i < sq.getAnswers().size(); i++) {
                            if (aSq.getAntworten().size() > i) {
                                sq.getAnswers().get(i).setInput(aSq.getAntworten().get(i));
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * lege eine neue Testantwort mit der FrageAndtwort an
     * @param angabe HTML Angabe der Frage mit dem Template samt Name der Subquestions
     * @param idDetail ID des Testdetail zu dem die Frage gehört
     * @return die neue leere Testantwort zu den übergebenen Parametern
     */
    public static TestAntwortDto neueTestAntwort(QuestionHtmlDTO angabe, int idDetail) {
        TestAntwortDto inp = new TestAntwortDto();
        inp.setTimestamp(new Date());
        // Unnamed subquestions get no answer entry. Each named one gets one slot per answer.
        inp.setSqAntworten(angabe.getSubQuestions().stream().filter(sq ->
                        sq.getName() != null
        ).map(sq ->
                new TestAntwortSqDto(sq.getName(), sq.getAnswers().size(), inp)
        ).collect(Collectors.toList()));
        inp.setIdDetail(idDetail);
        return inp;
    }

    /**
     * lege eine neue Testantwort mit der FrageAndtwort an
     * @param ergebnisse Ergebnis der Frage mit dem Template samt Name der Subquestions
     * @param idDetail ID des Testdetail zu dem die Frage gehört
     * @return die neue Testantwort die mit den Erebnissen gefülllt wurden
     */
    public static TestAntwortDto neueTestAntwort(ErgQuestionDto ergebnisse, int idDetail) {
        TestAntwortDto inp = new TestAntwortDto();
        inp.setTimestamp(new Date());
        // Unlike the overload above, this includes every result subquestion and passes its grade
        // as well.
        inp.setSqAntworten(ergebnisse.getErgSubquestions().stream().map(sq ->
                new TestAntwortSqDto(sq.getSqName(), sq.getErgAnswers().size(), inp, sq.getGrade())
        ).collect(Collectors.toList()));
        inp.setIdDetail(idDetail);
        return inp;
    }


}
