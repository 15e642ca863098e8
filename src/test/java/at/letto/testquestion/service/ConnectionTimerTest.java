package at.letto.testquestion.service;

import static at.letto.testquestion.service.Fragedaten.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import at.letto.testquestion.handler.TestRunningHandler;
import daten.database.TestDb;
import daten.database.TestVersuch;
import letto.config.application.ConfigApplication;

/** An attempt of trApi ends when no update comes within 20 s; an update restarts the wait */
class ConnectionTimerTest {

    @Test
    void noUpdateEndsTheAttemptAnUpdateRestartsTheWait() throws Exception {
        Fragedaten.create();
        TestRunningHandler trApi = new TestRunningHandler();
        int id = trApi.createTestVersuch(s1.getId(), t.getId());
        assertEquals(id, trApi.getTestVersuch().getId());
        ConnectionTimer stopped = new ConnectionTimer(trApi, trApi.getTestVersuch());
        stopped.stop();
        stopped.update();   // a late heartbeat after the stop starts no timer
        assertFalse(stopped.isActive());
        ConnectionTimer timer = new ConnectionTimer(trApi, trApi.getTestVersuch());
        Thread.sleep(12_000);
        timer.update();
        Thread.sleep(12_000);
        // 24 s after the start, 12 s after the update
        assertNotNull(trApi.getTestVersuch());
        Thread.sleep(10_000);
        assertNull(trApi.getTestVersuch());
        TestVersuch v = ConfigApplication.repos.testsRepository.findTestVersuchById(id).get();
        TestDb.em().refresh(v);
        assertTrue(v.isFinished() && v.isFocusLost() && v.getStopdatum() != null);
        assertTrue(v.getFocusLostProtokoll().endsWith("keine Antwort vom Client, Testversuch beendet"));
    }
}
