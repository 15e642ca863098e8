/*
 * Seeds the test database with one computed question, a class with two students, a test that
 * reaches the question through a nested test group, and one attempt with one detail and two stored
 * answers. The data is created only on the first call, and other tests read the created entities
 * through the public static fields after calling create. ConfigApplication is initialised on every
 * call, even when the data already exists.
 */
package at.letto.testquestion.service;

import java.util.Date;

import javax.persistence.EntityManager;

import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.QuestionType;
import at.letto.dto.enums.SQMODE;
import daten.database.*;
import letto.config.application.ConfigApplication;

/**
 * Question ohm (I = U/R in mA, 2 points; unit A or V, 3 points; R drawn from 1k-10k Ohm) in test t
 * of class k with students s1 (attempt v1, detail d1 with dataset R=2Ohm and two answers) and s2;
 * ConfigApplication started on letto_test.
 */
public class Fragedaten {

    public static Question ohm;
    public static Test t;
    public static User s1, s2;
    public static TestVersuch v1;
    public static TestDetail d1;

    /**
     * Set on the first create so that later calls skip seeding; create is synchronized, so two
     * concurrent first callers cannot both seed.
     */
    private static boolean done;

    public static synchronized void create() throws Exception {
        EntityManager em = TestDb.em();
        ConfigApplication.init(em, TestDb.utx(em));
        if (done) return;
        done = true;
        ohm = new Question();
        ohm.setName("Ohm");
        ohm.setPunkte(5.0);
        ohm.setQuestionType(QuestionType.MoodleClozeCalc);
        ohm.setTestDataset("U=10V;R=5Ohm");
        ohm.setDatasets("R;F2:1k-10k;Ohm");
        ohm.getSubQuestions().add(sub("I", SQMODE.CALCULATED, 2, answer("U/R", 100, "mA")));
        ohm.getSubQuestions().add(sub("E", SQMODE.MULTICHOICE, 3, answer("A", 100, ""), answer("V", 0, "")));
        Klasse k = new Klasse();
        k.setName("3BHET");
        LehrerKlasse lk = new LehrerKlasse();
        lk.setKlasse(k);
        s1 = new User();
        s2 = new User();
        // These entities are persisted first so that lk has an id when the Activity reads it
        // through getIdLk on the next lines.
        TestDb.persist(ohm, k, lk, s1, s2, schueler(s1, k), schueler(s2, k));
        Activity a = new Activity();
        a.setIdLk(lk.getId());
        TestMode mode = new TestMode();
        t = new Test();
        t.setActivity(a);
        t.setMode(mode);
        // g is the top group tied to the test; b is its child and holds the test question.
        TestGruppe g = new TestGruppe(), b = new TestGruppe();
        g.setTest(t);
        b.setParent(g);
        TestFrage f = new TestFrage();
        f.setQuestion(ohm);
        f.setTestGruppe(b);
        // The test question is worth 10 points while the question itself has 5, so loaded
        // sub-question grades get scaled by a factor of 2.
        f.setPoints(10.0);
        b.getTestFragen().add(f);
        v1 = new TestVersuch();
        v1.setUser(s1);
        v1.setTest(t);
        v1.setGruppe(g);
        d1 = new TestDetail();
        d1.setTestVersuch(v1);
        d1.setFrage(f);
        d1.setDataset("U=10V;R=2Ohm");
        // The answers are stamped one minute ago and now, and the later one carries points 2.
        // antwort reads d1, so d1 must be assigned before these calls.
        TestDb.persist(a, mode, t, g, b, f, v1, d1, antwort(-60_000, "{\"points\":1}"), antwort(0, "{\"points\":2}"));
    }

    static SubQuestion sub(String name, SQMODE mode, double grade, Answer... answers) {
        SubQuestion sq = new SubQuestion();
        sq.setName(name);
        sq.setText("Frage " + name);
        sq.setMode(mode);
        sq.setAntwortenMischen(AntwortenMischen.Nicht_mischen);
        sq.setGrade(grade);
        sq.getAnswers().addAll(java.util.List.of(answers));
        return sq;
    }

    static Answer answer(String text, double fraction, String einheit) {
        Answer a = new Answer();
        a.setText(text);
        a.setFraction(fraction);
        a.setEinheit(einheit);
        return a;
    }

    static SchuelerKlasse schueler(User u, Klasse k) {
        SchuelerKlasse sk = new SchuelerKlasse();
        sk.setUser(u);
        sk.setKlasse(k);
        return sk;
    }

    /**
     * vorMs is an offset from the current time in milliseconds, negative for the past; for
     * example, -60_000 is one minute earlier.
     */
    static TestAntwort antwort(long vorMs, String json) {
        TestAntwort ta = new TestAntwort();
        ta.setTestDetail(d1);
        ta.setTimestamp(new Date(System.currentTimeMillis() + vorMs));
        ta.setTestAntwortJson(json);
        return ta;
    }
}
