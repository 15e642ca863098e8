package at.letto.tests.service;

import at.letto.testquestion.repository.TestDetailRepository;
import at.letto.testquestion.repository.TestsRepository;
import at.letto.tests.dto.CreateEmptyTestVersuchDTO;

import daten.database.Test;
import daten.database.TestAntwort;
import daten.database.TestGruppe;
import daten.database.TestVersuch;
import daten.database.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * Änderungen an den Testdaten in der Datenbank
 */
public class TestsServiceDatabase {

    private final EntityManager em;
    private final UserTransaction utx;
    private final TestsRepository testsRepository;
    private final TestDetailRepository testDetailRepository;

    public TestsServiceDatabase(EntityManager em, UserTransaction utx, TestsRepository testsRepository, TestDetailRepository testDetailRepository) {
        this.em = em;
        this.utx = utx;
        this.testsRepository = testsRepository;
        this.testDetailRepository = testDetailRepository;
    }

    /** übernimmt in jedes Testdetail die jüngste seiner Testantworten als JSON */
    public void updateTestAntwortJson() {
        Set<Integer> ids = new HashSet<>(em.createQuery("select td.id from TestDetail td", Integer.class).getResultList());
        inTransaction(() -> {
            for (TestAntwort ta : testDetailRepository.findLastTestAntworten(ids))
                ta.getTestDetail().setTestAntwortJson(ta.getTestAntwortJson());
        });
    }

    /** legt für alle Schüler der Klassen der Tests, die noch keinen haben, einen leeren Testversuch an */
    public void insertNotwendigeSchuelerVersuche(Set<Integer> idTests) {
        List<CreateEmptyTestVersuchDTO> fehlend = testsRepository.findStudentsForCreateVersuch(idTests);
        inTransaction(() -> fehlend.forEach(c -> newTestVersuch(c.getIdTest(), c.getIdUser(), null)));
    }

    /** legt einen Testversuch des Benutzers in der ersten Gruppe des Tests an und liefert seine id */
    public int insertTestVersuch(int idTest, int idUser, Date start) {
        TestVersuch[] v = new TestVersuch[1];
        inTransaction(() -> v[0] = newTestVersuch(idTest, idUser, start));
        return v[0].getId();
    }

    /** beendet den Testversuch wegen Fokusverlust und trägt den Grund mit der Zeit ins Protokoll ein */
    public void focusLost(int idTestVersuch, String grund) {
        inTransaction(() -> {
            TestVersuch v = em.find(TestVersuch.class, idTestVersuch);
            String zeile = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()) + " " + grund;
            v.setFinished(true);
            v.setFocusLost(true);
            v.setStopdatum(new Date());
            v.setFocusLostProtokoll(v.getFocusLostProtokoll() == null ? zeile : v.getFocusLostProtokoll() + "\n" + zeile);
        });
    }

    private TestVersuch newTestVersuch(int idTest, int idUser, Date start) {
        TestVersuch v = new TestVersuch();
        v.setTest(em.find(Test.class, idTest));
        v.setUser(em.find(User.class, idUser));
        v.setGruppe(testsRepository.findTestGruppen(idTest).stream().findFirst()
                .map(g -> em.find(TestGruppe.class, g.getId())).orElse(null));
        v.setStartdatum(start);
        em.persist(v);
        em.flush();
        return v;
    }

    /** führt r in einer Transaktion aus; läuft schon eine (etwa in einem EJB), in dieser */
    private void inTransaction(Runnable r) {
        boolean eigene = false;
        try {
            eigene = utx.getStatus() == Status.STATUS_NO_TRANSACTION;
            if (eigene) utx.begin();
            r.run();
            if (eigene) utx.commit();
        } catch (Exception e) {
            try { if (eigene) utx.rollback(); } catch (Exception ex) {}
            throw new RuntimeException(e);
        }
    }
}
