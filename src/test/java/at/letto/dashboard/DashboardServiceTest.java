/*
 * Tests which tests DashboardService lists as started or not started for a student in a school
 * year. The data come from Testdaten plus four extra tests built by the helper test, with attempts
 * by s1 built by versuch. Results are compared as sorted name lists.
 */
package at.letto.dashboard;

import static at.letto.testquestion.repository.Testdaten.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.dashboard.dto.DashboardDto;
import at.letto.testquestion.repository.Testdaten;
import daten.database.Activity;
import daten.database.ActivityFolder;
import daten.database.TestDb;
import daten.database.TestVersuch;

/**
 * DashboardService on letto_test. Besides SA1 of Testdaten (s1 started it): hidden (in a
 * hidden folder), over (its stop has passed; s1 started it) and open (in a visible folder; s1
 * finished it).
 */
class DashboardServiceTest {

    static DashboardService service;

    @BeforeAll
    static void data() throws Exception {
        Testdaten.create();
        Date now = new Date();
        ActivityFolder hiddenFolder = new ActivityFolder(), folder = new ActivityFolder();
        folder.setVisible(true);
        daten.database.Test hidden = test("hidden", hiddenFolder, null);
        // HOUR comes from Testdaten; stop dates lie one hour before or after setup time.
        daten.database.Test over = test("over", null, new Date(now.getTime() - HOUR));
        daten.database.Test open = test("open", folder, new Date(now.getTime() + HOUR));
        daten.database.Test paused = test("paused", null, new Date(now.getTime() - HOUR));
        paused.setStop(false);   // stop switched off, the past stop date kept
        // Each folder and activity is listed before the test that refers to it, and each test
        // before its attempt.
        TestDb.persist(hiddenFolder, folder, hidden.getActivity(), hidden, over.getActivity(), over, open.getActivity(), open,
                versuch(over, false), versuch(open, true), paused.getActivity(), paused);
        EntityManager em = TestDb.em();
        service = new DashboardService(em, TestDb.utx(em));
    }

    /**
     * A null stop turns the stop flag off and leaves no stop date; every activity is visible and
     * belongs to the lesson lk of Testdaten.
     */
    static daten.database.Test test(String name, ActivityFolder folder, Date stop) {
        Activity a = new Activity();
        a.setName(name);
        a.setVisible(true);
        a.setIdLk(lk.getId());
        a.setParentFolder(folder);
        daten.database.Test t = new daten.database.Test();
        t.setActivity(a);
        t.setStop(stop != null);
        t.setTestStop(stop);
        return t;
    }

    /**
     * All attempts belong to s1.
     */
    static TestVersuch versuch(daten.database.Test t, boolean finished) {
        TestVersuch v = new TestVersuch();
        v.setUser(s1);
        v.setTest(t);
        v.setFinished(finished);
        return v;
    }

    /**
     * Sorting makes the comparison independent of the order the service returns.
     */
    static List<String> names(List<DashboardDto> l) {
        return l.stream().map(DashboardDto::getName).sorted().collect(Collectors.toList());
    }

    @Test
    void startedTests() {
        List<DashboardDto> started = service.loadDashboardStarted(s1.getId(), sj.getId());
        assertEquals(List.of("SA1"), names(started));   // not over, whose stop has passed, nor open, finished
        // Progress and subject are the values expected for SA1 from Testdaten.
        assertEquals(0.2, started.get(0).getProz(), 1e-9);
        assertEquals("ET", started.get(0).getFach());
        // The next school year id must give an empty list.
        assertTrue(service.loadDashboardStarted(s1.getId(), sj.getId() + 1).isEmpty());
    }

    @Test
    void notStartedTests() {
        // s2 has no attempts; "paused" is listed although its stop date has passed, because its
        // stop flag is off.
        assertEquals(List.of("SA1", "open", "paused"), names(service.loadDashboardNotStarted(s2.getId(), sj.getId())));   // not hidden, not over
        // s1 already has attempts on SA1, over and open, so only paused remains.
        assertEquals(List.of("paused"), names(service.loadDashboardNotStarted(s1.getId(), sj.getId())));   // not hidden
    }
}
