/*
 * Seeds a category with three questions, a test group whose test questions run in reverse order,
 * and a teacher with a password hash. It then exercises LettoDatabase against letto_test: main's
 * startup output, reads through its reader thread with timeouts, merges, and password checks. It
 * also covers connection failures reported as SQLException codes, re-initialising with another
 * mode and host, and switching to the hibernate unit. Tests that break or replace the shared
 * connection restore it before they end, so later tests still reach letto_test.
 */
package daten.database;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.tools.ENCRYPT;

/** LettoDatabase.main and the LettoDatabase API on letto_test */
class LettoDatabaseTest {

    /**
     * Both are reloaded after em.clear, so the tests see the lists as read from the database.
     */
    static Category cat;
    static TestGruppe gruppe;

    @BeforeAll
    static void data() throws Exception {
        EntityManager em = TestDb.em();
        cat = new Category();
        cat.setName("Reader");
        gruppe = new TestGruppe();
        List<Object> rows = new java.util.ArrayList<>();
        for (String n : new String[] { "q0", "q1", "q2" }) {
            Question q = new Question();
            q.setName(n);
            cat.getQuestionList().add(q);
            TestFrage f = new TestFrage();
            f.setQuestion(q);
            f.setTestGruppe(gruppe);
            // Inserting at index 0 reverses the loop order, so q0's test question ends up last.
            gruppe.getTestFragen().add(0, f);   // stored order f2, f1, f0
            rows.add(q);
            rows.add(f);
        }
        User u = new User();
        u.setName("lehrer1");
        // The stored password is the ENCRYPT.md5falsch hash of geheim, which checkPasswd must
        // accept for the plain text.
        u.setPasswort(ENCRYPT.md5falsch("geheim"));
        rows.addAll(List.of(cat, gruppe, u));
        TestDb.persist(rows.toArray());
        em.clear();
        cat = em.find(Category.class, cat.getId());
        gruppe = em.find(TestGruppe.class, gruppe.getId());
    }

    static int code(org.junit.jupiter.api.function.Executable call) {
        // Returns the code of the SQLException the call must throw, so each check compares one
        // number.
        return assertThrows(SQLException.class, call).getCode();
    }

    /** the connection of letto_test again, after a test replaced or dropped it */
    static void reconnect() throws Exception {
        // Setting the Error state first is expected to make TestConnection build a fresh
        // connection, as connectionRules shows after removeSupport.
        LettoDatabase.setConnectionInfo(LettoDatabase.Error);
        LettoDatabase.TestConnection();
    }

    @Test
    void mainCreatesTablesAndPrintsKompetenzen() throws Exception {
        Kompetenz k1 = new Kompetenz(), k2 = new Kompetenz();
        k1.setKompetenz("Ohmsches Gesetz anwenden");
        k2.setKompetenz("Serienschaltung berechnen");
        TestDb.persist(k1);
        TestDb.persist(k2);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            LettoDatabase.main(new String[0]);   // LettoDatabase.Database is letto_test here
        } finally {
            System.setOut(out);
        }
        assertEquals("DB-INITIALIERUNG FERTIG\nOhmsches Gesetz anwenden\nSerienschaltung berechnen\nDB-OK\n", buf.toString());
    }

    @Test
    void readerThreadLoadsInStoredOrder() throws Exception {
        List<?> names = LettoDatabase.nativeSqlQuery("select name from question where name like 'q_' order by name desc", LettoDatabase.TIMEOUT);
        assertEquals(List.of("q2", "q1", "q0"), names);
        // loadQuestions follows the category's list order, q0 to q2, while loadTestQuestions keeps
        // the group's reversed stored order.
        assertEquals(List.of("q0", "q1", "q2"), LettoDatabase.loadQuestions(cat, LettoDatabase.TIMEOUT).stream().map(Question::getName).collect(Collectors.toList()));
        assertEquals("q1", LettoDatabase.loadQuestion(cat, 1, LettoDatabase.TIMEOUT).getName());
        assertEquals(List.of("q2", "q1", "q0"), LettoDatabase.loadTestQuestions(gruppe, LettoDatabase.TIMEOUT).stream().map(f -> f.getQuestion().getName()).collect(Collectors.toList()));
        // Index 3 is past the three questions; this failure and the missing table below both give
        // code 21.
        assertEquals(21, code(() -> LettoDatabase.loadQuestion(cat, 3, LettoDatabase.TIMEOUT)));
        assertEquals(21, code(() -> LettoDatabase.nativeSqlQuery("select x from keine_tabelle", LettoDatabase.TIMEOUT)));
        // the next request, sent while the reader still runs the one that timed out, gets its own answer
        assertEquals(21, code(() -> LettoDatabase.nativeSqlQuery("select sleep(1)", 100)));
        assertEquals(List.of("zwei"), LettoDatabase.nativeSqlQuery("select 'zwei'", LettoDatabase.TIMEOUT));
    }

    @Test
    void mergeAndCheckPasswd() throws Exception {
        User u = LettoDatabase.checkPasswd("lehrer1", "geheim");
        assertNotNull(u);
        u.setVorname("Anna");
        assertTrue(LettoDatabase.merge(u));
        assertEquals("Anna", LettoDatabase.checkPasswd("lehrer1", "geheim").getVorname());
        // A wrong password, an empty password and an unknown user each give null.
        assertNull(LettoDatabase.checkPasswd("lehrer1", "falsch"));
        assertNull(LettoDatabase.checkPasswd("lehrer1", ""));
        assertNull(LettoDatabase.checkPasswd("niemand", "geheim"));
        // A non-entity argument is rejected with IllegalArgumentException instead of a false
        // result.
        assertThrows(IllegalArgumentException.class, () -> LettoDatabase.merge("kein Entity"));
        assertTrue(LettoDatabase.merge(u));   // the failed merge left no transaction open
    }

    @Test
    void connectionRules() throws Exception {
        LettoDatabase.TestConnection();
        LettoDatabase.sql_host = null;   // as before any initDatabase
        try {
            // Without a host, TestConnection fails with code 14; the finally puts localhost back
            // for later tests.
            assertEquals(14, code(LettoDatabase::TestConnection));
        } finally {
            LettoDatabase.sql_host = "localhost";
        }
        // After removeSupport, em fails with 13 and checkPasswd with 8 until TestConnection
        // rebuilds the connection.
        LettoDatabase.removeSupport();
        assertEquals(13, code(LettoDatabase::em));
        assertEquals(8, code(() -> LettoDatabase.checkPasswd("lehrer1", "geheim")));
        LettoDatabase.TestConnection();   // builds the connection again
        assertNotNull(LettoDatabase.em());
        LettoDatabase.setConnectionInfo(LettoDatabase.Error);
        assertEquals(8, code(LettoDatabase::em));
        reconnect();
    }

    @Test
    void modeNoneAndOneReaderAfterAReconnect() throws Exception {
        // A direct JDBC connection, outside LettoDatabase, moves moodleText aside to see whether
        // mode NONE recreates it.
        try (Connection c = DriverManager.getConnection(TestDb.URL, "letto", "<password>"); Statement s = c.createStatement()) {
            s.execute("rename table moodleText to moodleText_alt");
            try {
                LettoDatabase.initDatabase(LettoDatabase.NONE, "127.0.0.1", "letto", "<password>");   // a new connection: no tables made
                assertFalse(s.executeQuery("show tables like 'moodleText'").next());
            } finally {
                s.execute("drop table if exists moodleText");
                s.execute("rename table moodleText_alt to moodleText");
                // Restores the table and re-initialises with CREATE_OR_EXTEND on localhost, which
                // the other tests rely on.
                LettoDatabase.initDatabase(LettoDatabase.CREATE_OR_EXTEND, "localhost", "letto", "<password>");
            }
        }
        // After the re-init, the static em and a new instance's entity manager must share one
        // factory.
        assertSame(LettoDatabase.em().getEntityManagerFactory(), new LettoDatabase().getEntityManager().getEntityManagerFactory());
        assertEquals(List.of("eins"), LettoDatabase.nativeSqlQuery("select 'eins'", LettoDatabase.TIMEOUT));
        // Re-initialising must leave exactly one live Reader thread.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof LettoDatabase.Reader).count());
    }

    @Test
    void unitFormsAndHibernate() throws Exception {
        try {
            LettoDatabase.initDatabase("hibernate", "letto", "<password>");
            // The hibernate unit first reports the database letto; setEntityManagerHibernate must
            // switch the session to letto_test.
            assertEquals("letto", LettoDatabase.em().createNativeQuery("select database()").getSingleResult());
            LettoDatabase.setEntityManagerHibernate();   // validates the mapping against letto_test
            assertEquals("letto_test", LettoDatabase.em().createNativeQuery("select database()").getSingleResult());
            // The named query User.find must find the seeded teacher exactly once.
            assertEquals(1, LettoDatabase.em().createNamedQuery("User.find").setParameter("name", "lehrer1").getResultList().size());
        } finally {
            // reconnect restores the letto_test connection even when an assertion above failed.
            reconnect();
        }
    }
}
