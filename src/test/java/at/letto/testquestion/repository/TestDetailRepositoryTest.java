/*
 * Checks TestDetailRepository queries on letto_test against the Testdaten fixture. d1 is for
 * question f1, has a feedback document and two answers a minute apart; d2 is for f2 and has none.
 * Both details belong to attempt v1 of test t. The lookups by id, test, test question and attempt,
 * and the answer queries, are checked against these facts.
 */
package at.letto.testquestion.repository;

import static at.letto.testquestion.repository.Testdaten.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.tests.dto.TestDetailDto;
import daten.database.TestAntwort;
import daten.database.TestDb;

/** TestDetailRepository on letto_test */
class TestDetailRepositoryTest {

    static TestDetailRepository repo;

    @BeforeAll
    static void data() throws Exception {
        Testdaten.create();
        EntityManager em = TestDb.em();
        repo = new TestDetailRepository(em, TestDb.utx(em));
    }

    @Test
    void detailsOfATest() {
        TestDetailDto d = repo.findTestDetail(d1.getId()).get();
        // The feedback file is md5 "abc" plus type "pdf". The student name is surname then first
        // name, and the points 2.0 come from f1.
        assertEquals("abc.pdf Ohm Berger Anna 2.0", d.getFeedbackFile() + " " + d.getQuestionName() + " " + d.getStudentName() + " " + d.getPointsQuestion());
        // d2 has no FeedbackDocument, so the joined md5 is null.
        assertNull(repo.findTestDetail(d2.getId()).get().getFeedbackMd5());   // detail without feedback document
        assertTrue(repo.findTestDetail(-1).isEmpty());
        assertEquals(2, repo.findTestDetailsByTestId(t.getId()).size());
        // Only d1 asks test question f1.
        assertEquals(List.of(d1.getId()), repo.findTestDetailsByTestFrageId(f1.getId()).stream().map(TestDetailDto::getId).collect(Collectors.toList()));
        assertEquals(2, repo.findTestDetailsByTestVersuchsId(v1.getId()).size());
        assertEquals(d2.getId(), repo.findTestDetailEntity(d2.getId()).get().getId());
        assertEquals(ans1.getId(), repo.findTestAntwort(ans1.getId()).get().getId());
        // Both answers in the fixture belong to d1.
        assertEquals(2, repo.findTestAntworten(d1.getId()).size());
    }

    @Test
    void lastAnswerByTimestamp() {
        // ans2 is stamped now and ans1 a minute earlier, so ans2 is the last.
        assertEquals(ans2.getId(), repo.findLastTestAntwort(d1.getId()).get().getId());
        assertTrue(repo.findLastTestAntwort(d2.getId()).isEmpty());
        // d2 has no answers, so only d1's last answer is returned; an empty id set gives an empty
        // list.
        assertEquals(List.of(ans2.getId()), repo.findLastTestAntworten(Set.of(d1.getId(), d2.getId())).stream().map(TestAntwort::getId).collect(Collectors.toList()));
        assertTrue(repo.findLastTestAntworten(Set.of()).isEmpty());
        assertEquals(2, repo.countTestAntworten(d1.getId()));
        assertEquals(0, repo.countTestAntworten(d2.getId()));
    }
}
