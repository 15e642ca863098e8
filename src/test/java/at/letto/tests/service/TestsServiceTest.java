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
import letto.config.application.ConfigApplication;
import testEjb.InfoObject;

/** the tests services: preparing the questions of a test, empty attempts, the answers as JSON */
class TestsServiceTest {

    @BeforeAll
    static void data() throws Exception {
        Fragedaten.create();
    }

    @Test
    void prepareTestFragenCachesEveryQuestionWithItsDataset() {
        List<Object> pushed = new ArrayList<>();
        InfoObject info = new InfoObject(new PushContext() {
            public Set<Future<Void>> send(Object message) { pushed.add(message); return null; }
            public <S extends Serializable> Set<Future<Void>> send(Object message, S user) { return null; }
            public <S extends Serializable> Map<S, Set<Future<Void>>> send(Object message, Collection<S> users) { return null; }
        });
        TestsService s = ConfigApplication.services.testsService;
        s.prepareTestFragen(t.getId(), info, null);
        assertEquals(List.of("Frage 1 von 2", "Frage 2 von 2", "FINISHED"), pushed);
        assertEquals(Set.of("U=10V;R=5Ohm", "U=10V;R=2Ohm"), s.getCacheQuestionCalc().load((int) ohm.getId()).getQForDataset().keySet());
    }

    @Test
    void emptyAttemptsAndLatestAnswers() throws Exception {
        TestsServiceDatabase s = ConfigApplication.services.testsServiceDatabase;
        s.insertNotwendigeSchuelerVersuche(Set.of(t.getId()));
        s.insertNotwendigeSchuelerVersuche(Set.of(t.getId()));
        // every student of the class has an attempt, s2 an empty one
        assertTrue(ConfigApplication.repos.testsRepository.findStudentsForCreateVersuch(Set.of(t.getId())).isEmpty());
        assertNull(ConfigApplication.repos.testsRepository.findTestVersucheByUserId(s2.getId(), t.getId()).get(0).getStartdatum());
        s.updateTestAntwortJson();
        TestDb.em().refresh(d1);
        assertEquals("{\"points\":2}", d1.getTestAntwortJson());
    }
}
