/*
 * Checks QuestionRepository and QuestionTextRepository on letto_test, using the entities from
 * Testdaten, which builds its data only once per JVM. Question lookup by id returns an empty
 * Optional for -1, and the licence list comes from the stored "lizenz" setting. The text-history
 * test saves two entries for q2, updates one in place, and then reads them back ordered, by LIKE
 * pattern and by id.
 */
package at.letto.testquestion.repository;

import static at.letto.testquestion.repository.Testdaten.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.testfrage.dto.QuestionTextHistoryDTO;
import daten.database.QuestionTextHistory;
import daten.database.TestDb;

/** QuestionRepository and QuestionTextRepository on letto_test */
class QuestionRepositoryTest {

    static EntityManager em;

    @BeforeAll
    static void data() throws Exception {
        Testdaten.create();
        em = TestDb.em();
    }

    @Test
    void questionsAndLicences() {
        QuestionRepository repo = new QuestionRepository(em, TestDb.utx(em));
        assertEquals("Ohm", repo.findQuestionById(q1.getId()).get().getName());
        assertTrue(repo.findQuestionById(-1).isEmpty());
        // The only licence is the text of the GlobalConfig named "lizenz".
        assertEquals(List.of("LIZ-1"), repo.findLizenzen());
    }

    @Test
    void textHistorySavedAndFound() {
        QuestionTextRepository repo = new QuestionTextRepository(em, TestDb.utx(em));
        // Timestamps of 1000 and 2000 ms since the epoch make "Spannung U" the newer entry.
        QuestionTextHistory alt = history("Widerstand R", 1000), neu = history("Spannung U", 2000);
        repo.save(alt);
        repo.save(neu);
        assertTrue(alt.getId() > 0);
        neu.setInfos("korrigiert");
        repo.save(neu);   // id > 0: merged, no new row
        List<QuestionTextHistoryDTO> h = repo.findTextHistory(q2.getId());
        // The newest entry comes first. The older one never got infos, so the string concatenation
        // shows null as "null".
        assertEquals(List.of("Spannung U korrigiert", "Widerstand R null"), h.stream().map(x -> x.getText() + " " + x.getInfos()).collect(Collectors.toList()));
        // The text argument is a SQL LIKE pattern, so the % wildcards are written by the caller.
        assertTrue(repo.containsText(q2.getId(), "%Widerstand%"));
        assertFalse(repo.containsText(q2.getId(), "%Strom%"));
        assertEquals("Widerstand R", repo.findById(alt.getId()).get().getText());
        assertTrue(repo.findById(-1).isEmpty());
    }

    static QuestionTextHistory history(String text, long time) {
        QuestionTextHistory h = new QuestionTextHistory();
        h.setIdQuestion(q2.getId());
        h.setText(text);
        h.setTimestamp(new Date(time));
        return h;
    }
}
