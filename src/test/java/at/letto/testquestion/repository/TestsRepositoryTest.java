/*
 * Checks TestsRepository queries on letto_test against the Testdaten fixture. In that fixture s1
 * has attempt v1 and s2 has none, test t of activity SA1 uses mode Schularbeit with one allowed
 * attempt, and area bereich holds f2 before f1. The tests cover time-window and creation queries,
 * lookups by id, the native question list in stored order, and empty id sets or mode lists.
 */
package at.letto.testquestion.repository;

import static at.letto.testquestion.repository.Testdaten.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.tests.dto.SelectEmptyTestsDTO;
import at.letto.tests.dto.TestEigenschaftsDto;
import at.letto.tests.dto.TestFrageDto;
import at.letto.tests.dto.TestVersuchDto;
import daten.database.TestDb;

/** TestsRepository on letto_test */
class TestsRepositoryTest {

    static TestsRepository repo;

    @BeforeAll
    static void data() throws Exception {
        Testdaten.create();
        EntityManager em = TestDb.em();
        repo = new TestsRepository(em, TestDb.utx(em));
    }

    @Test
    void queriesOfATest() {
        // Tomorrow is used as the reference date for the queries that look for tests that still
        // need attempts.
        Date now = new Date(), tomorrow = new Date(now.getTime() + 24 * HOUR);
        int id = t.getId(), idLk = lk.getId();
        // v1 started now, so it lies within the window from one hour before to one hour after.
        assertEquals(List.of(v1.getId()), repo.findTestVersucheInTimePeriod(new Date(now.getTime() - HOUR), new Date(now.getTime() + HOUR), idLk));
        // s1 has an attempt, so only s2 is left
        assertEquals(List.of(s2.getId()), repo.findStudentsForCreateVersuch(tomorrow, idLk).stream().map(x -> x.getIdUser()).collect(Collectors.toList()));
        assertEquals(List.of(s2.getId()), repo.findStudentsForCreateVersuch(Set.of(id)).stream().map(x -> x.getIdUser()).collect(Collectors.toList()));
        SelectEmptyTestsDTO empty = repo.findTestsForCreateVersuch(tomorrow, idLk, List.of(mode.getId())).get(0);
        assertEquals("SA1 1 Schularbeit", empty.getName() + " " + empty.getAnzahl() + " " + empty.getMode());
        // one open attempt, though the class has two students
        assertEquals(1, repo.findOpenVersuche(tomorrow, idLk, List.of(mode.getId())).get(0).getAnzahl());
        assertEquals(id, repo.findTestById(id).get().getId());
        assertTrue(repo.findTestById(-1).isEmpty());
        assertEquals("A", repo.findTestGruppeById(gr.getId()).get().getGruppenName());
        TestEigenschaftsDto e = repo.findTestEigenschaftenById(id).get();
        // The properties come from the activity name, the mode's allowed attempts and name, and
        // the activity's lk id.
        assertEquals("SA1 1 Schularbeit " + idLk, e.getName() + " " + e.getErlaubteVersuche() + " " + e.getModeName() + " " + e.getIdLk());
        assertEquals(id, repo.findTestEigenschaftenByActivityId(a.getId()).get().getId());
        assertEquals("LIZ-1", repo.findLicenseForTest(idLk).get());
        assertEquals(v1.getId(), repo.findTestVersuchById(v1.getId()).get().getId());
        assertEquals(1, repo.findTestVersucheById(List.of(v1.getId())).size());
        TestVersuchDto v = repo.findTestVersucheByTestId(id).get(0);
        // Full name is surname then first name; the group is bereich A1, the one set on v1.
        assertEquals("Berger Anna A1 " + s1.getId(), v.getFullname() + " " + v.getGruppenName() + " " + v.getIdUser());
        assertNull(v.getIdParentAnonym());
        assertEquals(1, repo.findOpenTestVersucheByTestId(id).size());
        assertEquals(1, repo.findTestVersucheByUserId(s1.getId(), id).size());
        assertEquals(v1.getId(), repo.findTestVersuchDto(v1.getId()).get().getId());
        assertEquals(1, repo.findTestVersucheDto(id).size());
        assertEquals(1, repo.findTestVersucheEntities(id).size());
        assertEquals(List.of(gr.getId()), repo.findTestGruppen(id).stream().map(x -> x.getId()).collect(Collectors.toList()));
        // bereich was given 50 percent.
        assertEquals(50.0, repo.findTestBereiche(id).get(0).getProzentBereich());
        assertEquals(f1.getId(), repo.findTestFrageEntity(f1.getId()).get().getId());
        // f2's question group of 1 gives the one group count, and f1 is the one question outside
        // any group.
        assertEquals(List.of(1), repo.getAnzahlFragenInGruppen(v1.getId()));
        assertEquals(1, repo.getAnzahlFragenOhneGruppen(v1.getId()));
        // d1 belongs to a test, so the check gives 1.
        assertEquals(1, repo.checkTestDetailInTest(d1.getId()));
        assertEquals("SA1", repo.findActivity(a.getId()).get().getName());
        assertEquals(a.getId(), repo.findActivityByTestId(id).get().getId());
    }

    @Test
    void nativeQuestionListInStoredOrder() {
        List<TestFrageDto> fragen = repo.findTestFragen(Set.of(bereich.getId()));
        // Questions come back in stored order, f2 (q2) before f1 (q1).
        assertEquals(List.of(q2.getId(), q1.getId()), fragen.stream().map(TestFrageDto::getIdQuestion).collect(Collectors.toList()));
        // f2 sits in a question group of 1, f1 in no grouping (0), and f2 is worth 3 points.
        assertEquals(1, fragen.get(0).getAnzahlInGruppe());
        assertEquals(0, fragen.get(1).getGruppierung());
        assertEquals(3.0, fragen.get(0).getPoints());
    }

    @Test
    void emptyIdSets() {
        // Empty id sets or mode lists give empty results.
        assertTrue(repo.findStudentsForCreateVersuch(Set.of()).isEmpty());
        assertTrue(repo.findTestsForCreateVersuch(new Date(), lk.getId(), List.of()).isEmpty());
        assertTrue(repo.findOpenVersuche(new Date(), lk.getId(), List.of()).isEmpty());
        assertTrue(repo.findTestFragen(Set.of()).isEmpty());
    }
}
