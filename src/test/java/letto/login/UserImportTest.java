/*
 * Drives the teacher import bean on letto_test with a school, department UI, an administrator and
 * a teacher: the teacher gets no import repository, while the administrator saves a new teacher
 * with a class and subject picked from the autocompletes and loads it back.
 */
package letto.login;

import static org.junit.jupiter.api.Assertions.*;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import at.letto.config.dto.KlasseMitGegenstaenden;
import at.letto.testquestion.repository.Testdaten;
import daten.database.Abteilung;
import daten.database.Schule;
import daten.database.TestDb;
import daten.database.User;

/** The teacher import screen's bean on letto_test, with the server's injections set by hand */
class UserImportTest {

    static UserImport userimport(User user) throws Exception {
        // Each bean gets a new EntityManager, as in the server; init runs after the setters so it
        // sees em, utx and login.
        EntityManager em = TestDb.em().getEntityManagerFactory().createEntityManager();
        Login login = new Login();
        login.setUser(user);
        login.setSchule(user.getSchule());
        UserImport ui = new UserImport();
        ui.setEm(em);
        ui.setUtx(TestDb.utx(em));
        ui.setLogin(login);
        ui.init();
        return ui;
    }

    @Test
    void saveAndLoadLehrer() throws Exception {
        Testdaten.create();   // the current school year
        Schule schule = new Schule();
        Abteilung abt = new Abteilung();
        abt.setSchule(schule);
        abt.setKurzBezeichnung("UI");
        User admin = new User(), lehrer = new User();
        admin.setName("uiadmin");
        admin.setIsAdmin(true);
        admin.setSchule(schule);
        lehrer.setName("uilehrer");
        lehrer.setSchule(schule);
        TestDb.persist(schule, abt, admin, lehrer);
        assertNull(userimport(lehrer).getConfigImportRepository(), "only for administrators");

        UserImport ui = userimport(admin);
        ui.getLehrer().setName("uineu");
        ui.getLehrer().setNachname("Neu");
        KlasseMitGegenstaenden k = ui.getLehrer().getKlassen().get(0);
        // The first suggestion of each autocomplete is taken, which gives class 1UIHET and subject
        // UIX in the loaded info below.
        k.setName(ui.completeKlasse("1uihet").get(0));
        k.getGegenstaende().add(ui.completeGegenstand("uix").get(0));
        ui.saveLehrer();
        // Saving resets the form, so the name is empty afterwards.
        assertEquals("", ui.getLehrer().getName());

        ui.getLehrer().setName("uineu");
        ui.loadLehrer();
        // The info is name;Nachname;; followed by each class as CLASS:SUBJECT;.
        assertEquals("uineu;Neu;;1UIHET:UIX;", ui.getLehrer().loadKlassenInfo());
    }
}
