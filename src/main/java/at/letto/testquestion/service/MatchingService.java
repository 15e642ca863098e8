/*
 * Builds the MatchingInfo from which a matching subquestion is displayed. The subquestion's
 * answers are split into left items, right items, answered items and the still-open items on each
 * side, and both sides are put into display order. getMatchingInfos caches the result on the
 * subquestion, clearMatchingInfos drops the cache so the next call rebuilds it, and
 * loadMatchingInfos does the building. The display orders are stored on the subquestion.
 * checkReihenfolge creates them through reihenfolgeFestlegen only when they are missing or no
 * longer fit the side sizes, so a stored order survives rebuilds.
 */
package at.letto.testquestion.service;

import at.letto.dto.enums.AntwortenMischen;
import at.letto.testquestion.dto.renderedQuestion.InputAnswer;
import at.letto.testquestion.dto.renderedQuestion.InputSubQuestion;
import at.letto.testquestion.dto.renderedQuestion.MatchingInfo;

import daten.tools.VectorTools;

import java.util.ArrayList;

public class MatchingService {

    public static MatchingInfo getMatchingInfos(InputSubQuestion sq) {
        if (sq.getMatchingInfos() == null) {
            sq.setMatchingInfos(loadMatchingInfos(sq));
        }
        return sq.getMatchingInfos();
    }

    public static void clearMatchingInfos(InputSubQuestion sq) {
        sq.setMatchingInfos(null);
    }

    public static MatchingInfo loadMatchingInfos (InputSubQuestion sq) {

        // A null subquestion or a null answer list yields a fresh MatchingInfo, and its lists are
        // not set here.
        if (sq == null)
            return new MatchingInfo();

        if (sq.getAnswers() == null)
            return new MatchingInfo();

        MatchingInfo info = new MatchingInfo();

        // Antworten einteilen
        info.setLeft(new ArrayList<>());
        info.setOpenLeft(new ArrayList<>());
        info.setRight(new ArrayList<>());
        info.setAnswered(new ArrayList<>());
        ArrayList<InputAnswer> rightAnswered = new ArrayList<>();
        // Each flag is tested on its own, so one answer can land in several lists.
        sq.getAnswers().forEach(answer -> {
            if (answer.isText()) {
                info.getLeft().add(answer);
            }
            if (answer.isAnswer()) {
                info.getRight().add(answer);
            }
            if (answer.isAnswered()) {
                info.getAnswered().add(answer);
                // Paar in rightAnswered eintragen
                for (InputAnswer ans : sq.getAnswers()) {
                    // Pairs the given input with the first answer whose short answer equals it and
                    // that is not paired yet. Two inputs naming the same short answer claim two
                    // entries only if two answers carry that short answer.
                    if (answer.getInput().getInput().equals(ans.getHtml().getShortAnswer()) && !rightAnswered.contains(ans)) {
                        rightAnswered.add(ans);
                        break;
                    }
                }
            }

            // unbeantwortete offene Antwort
            if (!answer.isAnswered()) {
                if (answer.getHtml().getHtmlText() != null) {
                    if (!answer.getHtml().getHtmlText().isEmpty()) {
                        info.getOpenLeft().add(answer);
                    }
                }
            }
        });

        // linke und rechte Seite sortieren
        checkReihenfolge(sq, info.getLeft().size(), info.getRight().size());
        // The unsorted left list is kept before the left side is replaced by its display order.
        info.setLeftUnsorted(info.getLeft());
        info.setLeft(sq.getAnswersSorted(info.getLeft(), sq.getReihenfolgeLinks()));
        info.setRight(sq.getAnswersSorted(info.getRight(), sq.getReihenfolgeRechts()));
        //offene Antwort in Reihenfolge der linken Seite sortieren
        ArrayList<InputAnswer> ol = new ArrayList<>(info.getLeft());
        // retainAll keeps the order of the sorted left side, so the open left items appear in
        // display order.
        ol.retainAll(info.getOpenLeft());
        info.setOpenLeft(ol);
        info.setOpenRight(new ArrayList<>(info.getRight()));
        // Right items already chosen by some input are no longer open.
        for (InputAnswer x : rightAnswered) {
            info.getOpenRight().remove(x);
        }
        return info;
    }

    /**
     * Bestimme die Reihenfolge der Antworten beim Anzeigen
     */
    public static void reihenfolgeFestlegen(InputSubQuestion inp, int anzLinks, int anzRechts) {
        AntwortenMischen shuffleAnswers=inp.getAngabe().getAntwortenMischen();
        // A parent with answer shuffling switched off overrides the subquestion's setting. A null
        // setting leaves both stored orders untouched.
        if(!inp.getParent().isAntwortMischen())
            shuffleAnswers=AntwortenMischen.Nicht_mischen;
        if(shuffleAnswers==null)
            return;
        switch (shuffleAnswers) {
            case Nicht_mischen:
                inp.setReihenfolgeLinks(VectorTools.getSortedZahlen(anzLinks));
                inp.setReihenfolgeRechts(VectorTools.getSortedZahlen(anzRechts));
                break;
            case Mischen:
                inp.setReihenfolgeLinks(VectorTools.getZufallszahlen(anzLinks));
                inp.setReihenfolgeRechts(VectorTools.getZufallszahlen(anzRechts));
                break;
            case Nur_links_mischen:
                inp.setReihenfolgeLinks(VectorTools.getZufallszahlen(anzLinks));
                inp.setReihenfolgeRechts(VectorTools.getSortedZahlen(anzRechts));
                break;
            case Nur_rechts_mischen:
                inp.setReihenfolgeLinks(VectorTools.getSortedZahlen(anzLinks));
                inp.setReihenfolgeRechts(VectorTools.getZufallszahlen(anzRechts));
                break;
        }
    }

    /**
     * Muss die Reihenfolge der Antworten bestimmt werden ?
     */
    public static void checkReihenfolge(InputSubQuestion inp, int sizeLeft, int sizeRight) {
        // checke, ob Reihenfolge festgelegt werden muss
        if (inp.getReihenfolgeLinks() == null && inp.getReihenfolgeRechts() == null) {
            reihenfolgeFestlegen(inp, sizeLeft, sizeRight);
        }
        // reihenfolgeFestlegen sets both sides together, so a size change on one side also redraws
        // the other. Example: a stored order for 3 left and 4 right items, with 4 left items now,
        // makes both orders anew.
        if (inp.getReihenfolgeLinks() != null && inp.getReihenfolgeLinks().length != sizeLeft) {
            reihenfolgeFestlegen(inp, sizeLeft, sizeRight);
        }
        if (inp.getReihenfolgeRechts() != null && inp.getReihenfolgeRechts().length != sizeRight) {
            reihenfolgeFestlegen(inp, sizeLeft, sizeRight);
        }
    }


}
