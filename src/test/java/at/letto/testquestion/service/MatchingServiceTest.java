/*
 * Builds matching sub-questions from rows of left text, right answer, key and student input. It
 * checks the MatchingInfo lists derived from them and how the mixing mode and the question's
 * shuffle switch decide the left and right orders. It also checks how answers are sorted by an
 * order array, how the feedback treats swapped keys of equal left texts, and that a reset clears
 * the inputs. MatchingInfo is expected to be cached between calls and rebuilt after an assignment
 * is deleted.
 */
package at.letto.testquestion.service;

import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.SQMODE;
import at.letto.dto.enums.Score;
import at.letto.testquestion.dto.TestAntwortSqDto;
import at.letto.testquestion.dto.renderedQuestion.InputAnswer;
import at.letto.testquestion.dto.renderedQuestion.InputQuestion;
import at.letto.testquestion.dto.renderedQuestion.InputSubQuestion;
import at.letto.testquestion.dto.renderedQuestion.MatchingInfo;
import at.letto.testquestion.dto.renderedQuestion.html.AnswerHtmlDTO;
import at.letto.testquestion.dto.renderedQuestion.html.SubQuestionHtmlDTO;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Matching questions: the answer lists, their order and the feedback. */
class MatchingServiceTest {

    /** rows of {left text, right answer, short answer, student input} */
    private static InputSubQuestion matching(AntwortenMischen mischen, boolean antwortMischen, String[]... rows) {
        // The question holds the shuffle switch, which the sub-question combines with its own
        // mixing mode.
        InputQuestion q = new InputQuestion();
        q.setAntwortMischen(antwortMischen);
        SubQuestionHtmlDTO angabe = new SubQuestionHtmlDTO(null);
        angabe.setMode(SQMODE.ZUORDNUNG);
        angabe.setAntwortenMischen(mischen);
        // The input is created with one slot per row, so the student input of row i goes into slot
        // i.
        TestAntwortSqDto input = new TestAntwortSqDto("sq", rows.length, null);
        for (int i = 0; i < rows.length; i++) {
            // The row index becomes the answer's position; an empty left text marks a right answer
            // without a left partner.
            angabe.getAnswers().add(new AnswerHtmlDTO(rows[i][0], rows[i][1], rows[i][2], i, null, ""));
            input.getAntworten().get(i).setInput(rows[i][3]);
        }
        return new InputSubQuestion(angabe, input, q);
    }

    /**
     * Hund is answered with its own key a, Katze is left open, and quakt is a right answer without
     * a left text.
     */
    private static InputSubQuestion tiere(AntwortenMischen mischen, boolean antwortMischen) {
        return matching(mischen, antwortMischen,
                new String[]{"Hund", "bellt", "a", "a"},
                new String[]{"Katze", "miaut", "b", ""},
                new String[]{"", "quakt", "c", ""});
    }

    /**
     * Maps answers to their right-side text, which is held in the answer image field.
     */
    private static List<String> right(List<InputAnswer> l) {
        return l.stream().map(InputAnswer::getAnswerImg).toList();
    }

    @Test
    void leftRightOpenAndAnsweredLists() {
        InputSubQuestion sq = tiere(AntwortenMischen.Nicht_mischen, true);
        MatchingInfo info = sq.getMatchingInfo();
        assertEquals(List.of("Hund", "Katze"), info.getLeft().stream().map(InputAnswer::getHtmlText).toList());
        assertEquals(List.of("bellt", "miaut", "quakt"), right(info.getRight()));
        assertEquals(List.of("Hund"), info.getAnswered().stream().map(InputAnswer::getHtmlText).toList());
        assertEquals(List.of("Katze"), info.getOpenLeft().stream().map(InputAnswer::getHtmlText).toList());
        assertEquals(List.of("miaut", "quakt"), right(info.getOpenRight()));
        // A second call returns the same MatchingInfo object, so the lists are built once.
        assertSame(info, sq.getMatchingInfo());

        // Deleting Hund's assignment must rebuild the info: nothing is answered, and all three
        // right answers and both left texts are open.
        sq.deleteZuordnung(sq.getAnswers().get(0));
        info = sq.getMatchingInfo();
        assertTrue(info.getAnswered().isEmpty());
        assertEquals(3, info.getOpenRight().size());
        assertEquals(2, info.getOpenLeft().size());
    }

    @Test
    void orderFollowsTheMixingModeAndTheQuestionSwitch() {
        // With the question's switch off, even Mischen leaves both orders as given.
        InputSubQuestion sq = tiere(AntwortenMischen.Mischen, false);
        sq.getMatchingInfo();
        assertArrayEquals(new int[]{0, 1}, sq.getReihenfolgeLinks());
        assertArrayEquals(new int[]{0, 1, 2}, sq.getReihenfolgeRechts());

        // Only the right side may be shuffled here, so its sorted order must be a permutation of 0
        // to 2.
        sq = tiere(AntwortenMischen.Nur_rechts_mischen, true);
        sq.getMatchingInfo();
        assertArrayEquals(new int[]{0, 1}, sq.getReihenfolgeLinks());
        int[] r = sq.getReihenfolgeRechts().clone();
        Arrays.sort(r);
        assertArrayEquals(new int[]{0, 1, 2}, r);

        // With only the left side shuffled, the right order stays 0, 1, 2 and the left order has
        // one entry per left text.
        sq = tiere(AntwortenMischen.Nur_links_mischen, true);
        sq.getMatchingInfo();
        assertArrayEquals(new int[]{0, 1, 2}, sq.getReihenfolgeRechts());
        assertEquals(2, sq.getReihenfolgeLinks().length);

        sq = tiere(AntwortenMischen.Nicht_mischen, true);
        sq.setReihenfolgeLinks(new int[]{2, 0, 1});
        // An order covering all three answers, {2, 0, 1}, rearranges them; the two-entry order {1,
        // 0} leaves the three answers as given.
        assertEquals(List.of("quakt", "bellt", "miaut"), right(sq.getAnswersSorted(sq.getAnswers(), sq.getReihenfolgeLinks())));
        assertEquals(List.of("bellt", "miaut", "quakt"), right(sq.getAnswersSorted(sq.getAnswers(), new int[]{1, 0})));
        // After the call without arguments, the left order set above reads null, so under
        // Nicht_mischen that call is expected to clear it.
        assertEquals(List.of("bellt", "miaut", "quakt"), right(sq.getAnswersSorted()));
        assertNull(sq.getReihenfolgeLinks());
    }

    @Test
    void feedbackSwapsEqualTextsAndResetClearsTheInputs() {
        // Two rows share the left text Tier and the student swapped their keys to b and a; Auto
        // got a instead of c.
        InputSubQuestion sq = matching(AntwortenMischen.Nicht_mischen, true,
                new String[]{"Tier", "bellt", "a", "b"},
                new String[]{"Tier", "miaut", "b", "a"},
                new String[]{"Auto", "hupt", "c", "a"});
        List<InputAnswer> fb = sq.getFeedbackMatching();
        // Each answer keeps its server value; both Tier rows count as correct because their left
        // texts are equal, while Auto is marked ergFalse.
        assertEquals(List.of("a", "b", "a"), fb.stream().map(InputAnswer::getAnswerServer).toList());
        assertTrue(fb.get(0).isAnswerMatchingOK() && fb.get(1).isAnswerMatchingOK());
        assertEquals("ergFalse", fb.get(2).getColorClassMatching());

        sq.getInput().setScored(Score.FALSCH);
        // The reset must clear every assignment and the score, so all three right answers are open
        // again.
        sq.resetSubQuestion();
        assertTrue(sq.getAnswers().stream().noneMatch(InputAnswer::isAnswered));
        assertEquals(Score.NotScored, sq.getInput().getScored());
        assertEquals(3, sq.getMatchingInfo().getOpenRight().size());
    }
}
