package at.letto.tests.service;

import at.letto.testquestion.dto.renderedQuestion.InputSubQuestion;

import java.util.List;

/**
 * Texte zur Bewertung einer Teilfrage
 */
public class ScoreService {

    /** Text der Antwort der Teilfrage, wie sie bewertet wurde */
    public static String getAnswerTextSubQuest(InputSubQuestion sq) {
        throw new UnsupportedOperationException();
    }

    /** alle Ergebnis-Texte der Teilfrage, besonders für MULTIPLECALC */
    public static List<String> getErgTexte(InputSubQuestion sq) {
        throw new UnsupportedOperationException();
    }
}
