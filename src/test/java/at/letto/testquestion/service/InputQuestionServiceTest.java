/*
 * Loads the seeded ohm question for its test dataset and builds an InputQuestion from it with a
 * 10-point detail. It then checks the points, the correct solutions and the answer texts. It also
 * checks how feedback colour and rating text change as input is filled in, points are set and a
 * score is given.
 */
package at.letto.testquestion.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import at.letto.dto.enums.Score;
import at.letto.testquestion.dto.ColorDefs;
import at.letto.testquestion.dto.renderedQuestion.InputQuestion;
import at.letto.testquestion.dto.renderedQuestion.InputSubQuestion;
import at.letto.testquestion.dto.renderedQuestion.QuestionInfo;
import at.letto.tests.dto.TestDetailDto;
import letto.config.application.ConfigApplication;

/** The input question of a computed question, its points, answers, solutions and feedback */
class InputQuestionServiceTest {

    @Test
    void inputQuestionOfAComputedQuestion() throws Exception {
        Fragedaten.create();
        // Dataset index 0 uses the question's test dataset U=10V;R=5Ohm, so I = 10 V / 5 Ω = 2 A,
        // expected as 2000 mA in the answer unit mA.
        QuestionInfo qi = ConfigApplication.services.tdService.loadQuestionForDataset((int) Fragedaten.ohm.getId(), 0, null);
        // The seventh argument, 10.0, is the points of the test question, which the sub-question
        // grades are scaled to.
        TestDetailDto td = new TestDetailDto(1, 0, 0, 0, 0L, 0, 10.0, null, null, null, null, null, null, null, null, null, null);
        InputQuestion q = InputQuestionService.loadQuestion(td, qi.getHtmlDto(), null, qi.getErgDto());
        InputSubQuestion i = q.getSubQuestions().get(0), e = q.getSubQuestions().get(1);
        // grades 2 and 3 scaled to the 10 points of the test
        assertEquals(5.0, td.getPointsQuestion());
        assertEquals(List.of(4.0, 6.0), List.of(i.getInput().getSoll(), e.getInput().getSoll()));
        assertEquals("2000 mA", i.getKorrekteLoesung());
        assertEquals("A", e.getKorrekteLoesung());
        assertEquals(List.of("2000 mA"), i.getErgTexte());
        assertTrue(q.isEmptyAnswer());
        assertEquals(ColorDefs.GREY, q.getFeedbackColor());

        i.getAnswers().get(0).setAnswerServer("2 A");
        e.getAnswers().get(1).getInput().setServerCB(true);
        assertFalse(q.isEmptyAnswer());
        assertEquals("2 A | V", i.getAnswerTextSubQuest() + " | " + e.getAnswerTextSubQuest());
        // Points without a score leave the feedback empty, turn the colour yellow, and make the
        // rating read "nicht bewertet".
        q.getInput().setPoints(4);
        assertEquals(ColorDefs.YELLOW, q.getFeedbackColor());
        assertEquals("", q.getFeedback());
        assertEquals("nicht bewertet, 4.00 Punkte", q.getBewertungsText());

        // Once a score is set, the feedback text, colours and image follow it.
        q.getInput().setBewertung(Score.RICHTIG);
        assertEquals("Richtig! " + ColorDefs.GREEN_L + " ergTrue wahr.png", q.getFeedback() + " " + q.getFeedbackColor() + " " + q.getBewertungsColor() + " " + q.getBewertungsImg());
        assertEquals("richtig, 4.00 Punkte", q.getBewertungsText());
        assertFalse(q.isEmpty());   // scored, so not empty
        q.getInput().setBewertung(Score.TEILRICHTIG);
        assertEquals("Teilweise richtig " + ColorDefs.YELLOW_L + " teilrichtig.png", q.getFeedback() + " " + q.getFeedbackColor() + " " + q.getBewertungsImg());
    }
}
