/*
 * Seeds the shared data and calls EjbService directly. prepareTestQuestions is expected to push
 * one progress message per question, then FINISHED, or FINISHED with a reason for an unknown test
 * id. update is expected to copy the newest stored answer JSON onto the test detail.
 */
package at.letto.tests.service;

import static at.letto.testquestion.service.Fragedaten.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import javax.faces.push.PushContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.testquestion.service.Fragedaten;
import daten.database.TestDb;
import testEjb.EjbService;
import testEjb.InfoObject;

/** EjbService (run here without the container's thread): preparing the questions of a test, the latest answers as JSON */
class TestsServiceTest {

    @BeforeAll
    static void data() throws Exception {
        Fragedaten.create();
    }

    @Test
    void prepareTestQuestionsReportsEveryQuestion() {
        List<Object> pushed = new ArrayList<>();
        // Collects the messages sent to all clients; the per-user sends record nothing.
        InfoObject info = new InfoObject(new PushContext() {
            public Set<Future<Void>> send(Object message) { pushed.add(message); return null; }
            public <S extends Serializable> Set<Future<Void>> send(Object message, S user) { return null; }
            public <S extends Serializable> Map<S, Set<Future<Void>>> send(Object message, Collection<S> users) { return null; }
        });
        new EjbService().prepareTestQuestions(t.getId(), info, null);
        assertEquals(List.of("Frage 1 von 2", "Frage 2 von 2", "FINISHED"), pushed);
        // The same info object is reused, so the failure message follows the three messages of the
        // first run at index 3.
        new EjbService().prepareTestQuestions(-1, info, null);
        assertEquals("FINISHED:Test -1 nicht gefunden", pushed.get(3));
    }

    @Test
    void updateStoresTheLatestAnswers() throws Exception {
        new EjbService().update();
        // Refreshing reloads d1 so the assertion sees what update stored, not the state held in
        // this instance.
        TestDb.em().refresh(d1);
        // Of the two seeded answers, the one stamped now carries points 2 and the one a minute
        // older carries points 1.
        assertEquals("{\"points\":2}", d1.getTestAntwortJson());
    }
}
