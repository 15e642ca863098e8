package at.letto.testquestion.service;

import at.letto.testquestion.dto.renderedQuestion.QuestionInfo;
import at.letto.tools.LettoConfigDto;

/**
 * Berechnet Fragen für einen Datensatz
 */
public class TestDetailService {

    /** Frage für den Datensatz mit der Nummer dsNr */
    public QuestionInfo loadQuestionForDataset(int idQuestion, int dsNr, LettoConfigDto config) {
        throw new UnsupportedOperationException();
    }

    /** Frage für den angegebenen Datensatz */
    public QuestionInfo loadQuestionForDataset(int idQuestion, int dsNr, String dataset, LettoConfigDto config) {
        throw new UnsupportedOperationException();
    }
}
