/*
 * Builds a test group of question groupings and an attempt from plain DTOs, then checks which
 * question ids AdaptHelper.getQuestionsToAdd returns for that attempt. A grouping with count 0 is
 * expected to add every question the attempt lacks. A grouping with a positive count is expected
 * to add only enough distinct, randomly drawn questions to reach that count. If a grouping cannot
 * reach its count, an exception is expected.
 */
package at.letto.testquestion.service;

import at.letto.tests.dto.FragenGruppierung;
import at.letto.tests.dto.TestBereichDto;
import at.letto.tests.dto.TestDetailDto;
import at.letto.tests.dto.TestFrageDto;
import at.letto.tests.dto.TestGruppeDto;
import at.letto.tests.dto.TestVersuchDto;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** The questions an attempt lacks compared with its test group. */
class AdaptHelperTest {

    private static FragenGruppierung gruppe(int id, int anz, int... fragen) {
        FragenGruppierung g = new FragenGruppierung();
        g.setIdGruppierung(id);
        g.setAnz(anz);
        // Each question carries its grouping id and count, which ties it back to the grouping it
        // came from.
        for (int f : fragen) g.getTestFragen().add(new TestFrageDto(f, 0, 0, 1, id, anz, "f" + f));
        return g;
    }

    private static TestGruppeDto testGruppe(FragenGruppierung... gruppen) {
        TestGruppeDto g = new TestGruppeDto(1, 1, "A");
        TestBereichDto b = new TestBereichDto(1, 0, "B", 100, 50);
        b.getGruppierungen().addAll(List.of(gruppen));
        g.getBereiche().add(b);
        return g;
    }

    private static TestVersuchDto versuch(int... fragen) {
        TestVersuchDto v = new TestVersuchDto(1, 1, 1, 1, false, null, null, null, null, false, false, "",
                "A", 0, 0, null, "", "s", "S", "");
        TestBereichDto b = new TestBereichDto(1, 0, "B", 100, 50);
        // Each detail stores the question id, plus a separate detail id of ten times that value.
        for (int f : fragen) b.getTestDetails().add(new TestDetailDto(f * 10, 1, 1, 1, 0L, f,
                null, null, null, null, null, null, null, null, null, null, null));
        v.getBereiche().add(b);
        return v;
    }

    @Test
    void everyMissingQuestionAndTheDrawnRestOfAGroup() {
        // Grouping 1 has count 0 and holds questions 1 to 3. Grouping 2 needs 3 of questions 4 to
        // 8. The attempt has 1, 4 and 99, and 99 belongs to no grouping. So the expected ids are 2
        // and 3 from grouping 1, plus two distinct picks from 5 to 8 that raise grouping 2 from
        // one question to three: four ids in all.
        AdaptHelper h = new AdaptHelper(testGruppe(gruppe(1, 0, 1, 2, 3), gruppe(2, 3, 4, 5, 6, 7, 8)));
        List<Integer> add = h.getQuestionsToAdd(versuch(1, 4, 99));
        assertTrue(add.containsAll(List.of(2, 3)));
        List<Integer> drawn = add.stream().filter(id -> id > 3).toList();
        assertEquals(2, drawn.size());
        assertEquals(2, Set.copyOf(drawn).size());
        assertTrue(Set.of(5, 6, 7, 8).containsAll(drawn));
        assertEquals(4, add.size());
    }

    @Test
    void fullGroupsAddNothingAndTooFewQuestionsFail() {
        // Both groupings are already satisfied: grouping 1 lacks nothing, and grouping 2 needs one
        // question and the attempt already has 4.
        assertEquals(List.of(), new AdaptHelper(testGruppe(gruppe(1, 0, 1, 2), gruppe(2, 1, 3, 4)))
                .getQuestionsToAdd(versuch(1, 2, 4)));
        // Grouping 2 asks for 4 questions but holds only 3, so no draw can fill it.
        AdaptHelper h = new AdaptHelper(testGruppe(gruppe(2, 4, 4, 5, 6)));
        assertThrows(RuntimeException.class, () -> h.getQuestionsToAdd(versuch(4)));
    }
}
