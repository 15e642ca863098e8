/*
 * Builds one test of a class in letto_test and publishes its entities as static fields that the
 * repository tests import statically. create is synchronized and sets done at the start, so only
 * the first call in a JVM builds data and every later call returns at once. Persisting happens in
 * two batches: school, class and users first, so that lk has an id before the Activity stores it.
 * Then follows the test structure. The helpers testFrage and antwort read the static fields
 * bereich and d1, so those must be assigned before the helpers are called.
 */
package at.letto.testquestion.repository;

import java.util.Date;

import daten.database.*;

/**
 * One test of a class in letto_test: teacher lk, students s1 (attempt v1, two answers to d1) and
 * s2 (no attempt), group gr with area bereich holding f2 (question group of 1) before f1.
 */
public class Testdaten {

    /**
     * Milliseconds per hour, used for all date offsets.
     */
    public static final long HOUR = 3600_000;
    public static Schuljahr sj;
    public static Klasse k;
    public static Gegenstand g;
    public static User s1, s2;
    public static LehrerKlasse lk;
    public static TestMode mode;
    public static Activity a;
    public static Test t;
    public static TestGruppe gr, bereich;
    public static Question q1, q2;
    public static TestFrage f1, f2;
    public static TestVersuch v1;
    public static TestDetail d1, d2;
    public static TestAntwort ans1, ans2;

    private static boolean done;

    public static synchronized void create() throws Exception {
        if (done) return;
        done = true;
        Date now = new Date();
        Schule schule = new Schule();
        Abteilung abt = new Abteilung();
        abt.setSchule(schule);
        GlobalConfig lizenz = new GlobalConfig();
        lizenz.setName("lizenz");
        lizenz.setText("LIZ-1");
        lizenz.setSchule(schule);
        sj = new Schuljahr();
        // The school year runs from 100 days before to 100 days after the current time, so it is
        // current whenever the tests run.
        sj.setBeginn(new Date(now.getTime() - 100 * 24 * HOUR));
        sj.setEnde(new Date(now.getTime() + 100 * 24 * HOUR));
        k = new Klasse();
        k.setName("2AHET");
        k.setAbteilung(abt);
        k.setSchuljahr(sj);
        g = new Gegenstand();
        g.setKuerzel("ET");
        User lehrer = new User();
        lehrer.setName("lehrer");
        s1 = user("s1", "Berger", "Anna");
        s2 = user("s2", "Huber", "Max");
        lk = new LehrerKlasse();
        lk.setUser(lehrer);
        lk.setKlasse(k);
        lk.setGegenstand(g);
        k.getLehrerKlasses().add(lk);
        // The first batch must be stored before the Activity below reads lk's generated id.
        TestDb.persist(schule, abt, lizenz, sj, k, g, lehrer, s1, s2, schuelerKlasse(s1), schuelerKlasse(s2));

        mode = new TestMode();
        mode.setName("Schularbeit");
        mode.setTestversuchAnlegen(true);
        mode.setErlaubteVersuche(1);
        a = new Activity();
        a.setName("SA1");
        a.setVisible(true);
        a.setIdLk(lk.getId());
        t = new Test();
        t.setActivity(a);
        t.setMode(mode);
        // The test is dated one day ago.
        t.setTestDatum(new Date(now.getTime() - 24 * HOUR));
        gr = new TestGruppe();
        gr.setGruppenName("A");
        gr.setTest(t);
        bereich = new TestGruppe();
        bereich.setGruppenName("A1");
        bereich.setParent(gr);
        bereich.setProzentBereich(50);
        q1 = question("Ohm", 2.0);
        q2 = question("Kirchhoff", 3.0);
        Fragengruppe fg = new Fragengruppe();
        // A question group with a count of 1 holds f2, which findTestFragen reports as its number
        // in the group.
        fg.setAnzahl(1);
        f1 = testFrage(q1, 2.0);
        f2 = testFrage(q2, 3.0);
        f2.setGruppeVonFragen(fg);
        // f2 is added before f1; that stored order is what the native question query returns.
        bereich.getTestFragen().add(f2);
        bereich.getTestFragen().add(f1);
        v1 = new TestVersuch();
        v1.setUser(s1);
        v1.setTest(t);
        v1.setGruppe(bereich);
        // 1 of 5 points; startdatum now places v1 inside the one-hour window the tests query.
        v1.setPunkteIst(1.0);
        v1.setPunkteSoll(5.0);
        v1.setStartdatum(now);
        FeedbackDocument fd = new FeedbackDocument();
        // The feedback file name is built from this md5 and type as "abc.pdf".
        fd.setMd5("abc");
        fd.setTyp("pdf");
        d1 = new TestDetail();
        d1.setTestVersuch(v1);
        d1.setFrage(f1);
        d1.setFeedbackDocument(fd);
        // d2 gets no feedback document and no answers.
        d2 = new TestDetail();
        d2.setTestVersuch(v1);
        d2.setFrage(f2);
        // ans1 is one minute older than ans2, so ans2 is the last answer of d1.
        ans1 = antwort(new Date(now.getTime() - 60_000));
        ans2 = antwort(now);
        TestDb.persist(mode, a, t, gr, bereich, q1, q2, fg, f1, f2, v1, fd, d1, d2, ans1, ans2);
    }

    static User user(String name, String nachname, String vorname) {
        User u = new User();
        u.setName(name);
        u.setNachname(nachname);
        u.setVorname(vorname);
        // The Sokrates id is the upper-cased login name.
        u.setSokratesID(name.toUpperCase());
        return u;
    }

    static SchuelerKlasse schuelerKlasse(User u) {
        SchuelerKlasse sk = new SchuelerKlasse();
        sk.setUser(u);
        sk.setKlasse(k);
        return sk;
    }

    static Question question(String name, double punkte) {
        Question q = new Question();
        q.setName(name);
        q.setPunkte(punkte);
        return q;
    }

    /**
     * Uses the static bereich, so bereich must be created before this is called.
     */
    static TestFrage testFrage(Question q, double points) {
        TestFrage f = new TestFrage();
        f.setQuestion(q);
        f.setTestGruppe(bereich);
        f.setPoints(points);
        return f;
    }

    /**
     * Every answer built here belongs to d1, which must already be assigned.
     */
    static TestAntwort antwort(Date timestamp) {
        TestAntwort ta = new TestAntwort();
        ta.setTestDetail(d1);
        ta.setTimestamp(timestamp);
        return ta;
    }
}
