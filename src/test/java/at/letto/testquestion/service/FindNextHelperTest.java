/*
 * Builds two result groups of attempts, one of them holding an attempt with no details, and checks
 * how FindNextHelper navigates from an attempt and a detail index. findNextUser is expected to
 * reach the same detail index in the next or previous attempt. It skips attempts that lack that
 * index and crosses into the neighbouring group of the list. findNextBp is expected to move
 * between the details of one attempt. Both return the current detail when no neighbour exists.
 */
package at.letto.testquestion.service;

import at.letto.testquestion.dto.testresult.DetailResultlDto;
import at.letto.testquestion.dto.testresult.TestGruppeResultsDto;
import at.letto.testquestion.dto.testresult.VersuchResultDto;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertSame;

/** Navigation through the results of a test: next user, next question, neighbouring group. */
class FindNextHelperTest {

    private static VersuchResultDto versuch(int details) {
        VersuchResultDto v = new VersuchResultDto();
        for (int i = 0; i < details; i++) v.getDetails().add(new DetailResultlDto());
        return v;
    }

    private static TestGruppeResultsDto gruppe(VersuchResultDto... versuche) {
        TestGruppeResultsDto g = new TestGruppeResultsDto();
        g.getVersuche().addAll(List.of(versuche));
        return g;
    }

    /**
     * The attempt leer has no details and sits between v1 and v3, so a user step from v1 must skip
     * it.
     */
    private final VersuchResultDto v1 = versuch(2), leer = versuch(0), v3 = versuch(2), w1 = versuch(2);
    private final TestGruppeResultsDto g1 = gruppe(v1, leer, v3), g2 = gruppe(w1);
    private final List<TestGruppeResultsDto> gruppen = List.of(g1, g2);

    /**
     * step is +1 or -1; user selects a move to another attempt instead of a move to another detail
     * of the same attempt.
     */
    private NextDetail next(TestGruppeResultsDto g, VersuchResultDto v, int iTd, int step, boolean user) {
        FindNextHelper h = new FindNextHelper(g, v, v.getDetails().get(iTd), gruppen);
        return user ? h.findNextUser(step) : h.findNextBp(step);
    }

    @Test
    void nextUserSkipsAttemptsWithoutTheQuestionAndMovesIntoTheNeighbouringGroup() {
        NextDetail n = next(g1, v1, 1, 1, true);
        assertSame(v3, n.getV());
        assertSame(v3.getDetails().get(1), n.getTd());
        assertSame(w1.getDetails().get(1), next(g1, v3, 1, 1, true).getTd());
        assertSame(v3, next(g2, w1, 0, -1, true).getV());
        assertSame(v1, next(g1, v3, 0, -1, true).getV());
    }

    @Test
    void staysWhereNoNeighbourIs() {
        // w1 is the last attempt of the last group, and v1 is the first attempt of the first
        // group, so user steps past them return the current detail.
        assertSame(w1.getDetails().get(1), next(g2, w1, 1, 1, true).getTd());
        assertSame(v1.getDetails().get(0), next(g1, v1, 0, -1, true).getTd());
        // On a two-detail attempt, findNextBp goes forward from 0 to 1, stays at 1 when going
        // forward from the last detail, and stays at 0 when going back from the first.
        assertSame(v1.getDetails().get(1), next(g1, v1, 0, 1, false).getTd());
        assertSame(v1.getDetails().get(1), next(g1, v1, 1, 1, false).getTd());
        assertSame(v1.getDetails().get(0), next(g1, v1, 0, -1, false).getTd());
    }
}
