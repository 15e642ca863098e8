package at.letto.tests.service;

import at.letto.dto.enums.SQMODE;
import at.letto.testquestion.dto.renderedQuestion.InputAnswer;
import at.letto.testquestion.dto.renderedQuestion.InputSubQuestion;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgAnswerDto;

import java.util.List;
import java.util.Vector;

/**
 * Texte zur Bewertung einer Teilfrage
 */
public class ScoreService {

    /**
     * Text der Antwort der Teilfrage, wie sie bewertet wurde: bei Auswahlfragen die angehakten
     * Antworten, bei Zuordnungen die Paare, sonst die Eingaben, getrennt durch " | "
     */
    public static String getAnswerTextSubQuest(InputSubQuestion sq) {
        if (sq.getAnswers() == null) return "";
        SQMODE mode = sq.getAngabe().getMode();
        List<String> texte = new Vector<>();
        for (InputAnswer a : sq.getAnswers()) {
            if (mode == SQMODE.MULTICHOICE || mode == SQMODE.SINGLECHOICE) {
                if (a.getInput().isServerCB()) texte.add(a.getHtmlText());
            } else if (a.isAnswered()) {
                texte.add(mode == SQMODE.ZUORDNUNG ? a.getHtmlText() + " - " + sq.loadAnswerHtml(a.getAnswerServer()) : a.getAnswerServer());
            }
        }
        return String.join(" | ", texte);
    }

    /** alle Ergebnis-Texte der Teilfrage in ihrer Zieleinheit, besonders für MULTIPLECALC */
    public static List<String> getErgTexte(InputSubQuestion sq) {
        List<String> ret = new Vector<>();
        if (sq.getAnswers() == null) return ret;
        for (InputAnswer a : sq.getAnswers()) {
            ErgAnswerDto e = a.getErg();
            if (e == null) continue;
            if (e.getErg() == null) ret.add(a.getHtmlText());
            else try {
                ret.add(e.getErg().toString(e.getZielEinheit()));
            } catch (Exception ex) {
                // das Ergebnis passt nicht zur Zieleinheit
                ret.add(e.getErg().toString());
            }
        }
        return ret;
    }
}
