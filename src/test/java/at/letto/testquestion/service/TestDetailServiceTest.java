package at.letto.testquestion.service;

import static at.letto.testquestion.service.Fragedaten.ohm;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.dto.enums.SQMODE;
import at.letto.testquestion.dto.renderedQuestion.QuestionInfo;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgAnswerDto;
import letto.config.application.ConfigApplication;

/** tdService: a question with two sub-questions computed for a dataset */
class TestDetailServiceTest {

    static TestDetailService td;

    @BeforeAll
    static void data() throws Exception {
        Fragedaten.create();
        td = ConfigApplication.services.tdService;
    }

    static String strom(QuestionInfo qi) {
        ErgAnswerDto a = qi.getErgDto().getErgSubquestions().get(0).getErgAnswers().get(0);
        return a.getErg().toString(a.getZielEinheit());
    }

    @Test
    void questionForTwoDatasets() {
        QuestionInfo qi = td.loadQuestionForDataset((int) ohm.getId(), 0, null);
        assertEquals("U=10V;R=5Ohm", qi.getDataset());
        assertEquals(List.of("I", "E"), qi.getHtmlDto().getSubQuestions().stream().map(s -> s.getName()).toList());
        assertEquals(SQMODE.MULTICHOICE, qi.getHtmlDto().getSubQuestions().get(1).getMode());
        assertEquals(List.of("A", "V"), qi.getHtmlDto().getSubQuestions().get(1).getAnswers().stream().map(a -> a.getHtmlText()).toList());
        // the formula is not shown
        assertEquals("", qi.getHtmlDto().getSubQuestions().get(0).getAnswers().get(0).getHtmlText());
        assertEquals("2000 mA", strom(qi));
        assertEquals(3.0, qi.getErgDto().getErgSubquestions().get(1).getGrade());
        assertFalse(qi.isCalcError() || qi.getHtmlDto().isRandomDataset());
        assertEquals("5000 mA", strom(td.loadQuestionForDataset((int) ohm.getId(), -1, "U=10V;R=2Ohm", null)));

        QuestionInfo n1 = td.loadQuestionForDataset((int) ohm.getId(), 1, null);
        assertTrue(n1.getDataset().matches("U=10V;R=\\d+(\\.\\d)? Ohm"), n1.getDataset());
        assertEquals(n1.getDataset(), td.loadQuestionForDataset((int) ohm.getId(), 1, null).getDataset());
        assertFalse(n1.getHtmlDto().isRandomDataset());

        assertTrue(td.loadQuestionForDataset((int) ohm.getId(), -1, "U=1;R=0", null).isCalcError());
        QuestionInfo zufall = td.loadQuestionForDataset((int) ohm.getId(), -1, "U=12V", null);
        assertTrue(zufall.getHtmlDto().isRandomDataset());
        assertTrue(zufall.getDataset().startsWith("U=12V;R="));
        assertNull(td.loadQuestionForDataset(-1, 0, null));
    }
}
