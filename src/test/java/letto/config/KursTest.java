/*
 * Checks that Kurs.loadLehrer finds the single teacher assignment Testdaten creates for class k
 * and subject g, and none once the course switches to a fresh subject.
 */
package letto.config;

import static at.letto.testquestion.repository.Testdaten.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import at.letto.testquestion.repository.Testdaten;
import daten.database.Gegenstand;
import daten.database.TestDb;

/** Kurs.loadLehrer on letto_test */
class KursTest {

    @Test
    void loadLehrer() throws Exception {
        Testdaten.create();
        // k, g and lk come from the static import of Testdaten.
        Kurs kurs = new Kurs(k, g);
        kurs.loadLehrer(TestDb.em());
        assertEquals(1, kurs.getLehrer().size());
        assertEquals(lk.getId(), kurs.getLehrer().get(0).getId());
        Gegenstand other = new Gegenstand();
        TestDb.persist(other);
        kurs.setGegenstand(other);
        kurs.loadLehrer(TestDb.em());
        assertTrue(kurs.getLehrer().isEmpty());
    }
}
