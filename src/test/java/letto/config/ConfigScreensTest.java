/*
 * Runs the beans behind the configuration screens on letto_test, with the fields the server would
 * inject set by reflection through TestDb.bean. The data built once in daten is a school with
 * alternating semesters, one department, a school year that ended about 300 days ago, a teacher
 * with a subject, class 5XHET in Schulstufe 11 assigned to him, and a curriculum semestered from
 * Schulstufe 10. Each test reads these rows by id and adds rows of its own. Beans get an
 * EntityManager from the factory behind TestDb.em(), whose first call in the run empties and
 * rebuilds the schema.
 */
package letto.config;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.dto.enums.Semestrierung;
import at.letto.testquestion.repository.Testdaten;
import daten.database.*;
import lehrplan.LehrplanBean;
import letto.config.application.ConfigApplication;
import letto.login.ConfigHandler;
import letto.login.Login;
import melnoRa.dialoge.ConfigBean;
import melnoRa.neu.Toolbar;

/** The beans of the configuration screens on letto_test, with the server's injections set by hand */
class ConfigScreensTest {

    /**
     * Persisted once in daten; the tests use their generated ids to load them in their own
     * EntityManagers.
     */
    static Schule schule;
    static Abteilung abt;
    static Schuljahr vorjahr;
    static User lehrer;
    static Gegenstand geg;
    static Lehrplan lp;

    @BeforeAll
    static void daten() throws Exception {
        Testdaten.create();   // the current school year
        schule = new Schule();
        schule.setSemestrierung(Semestrierung.wechselnd);
        schule.setUngeradeWinterSemester(true);
        abt = new Abteilung();
        abt.setSchule(schule);
        vorjahr = new Schuljahr();
        // Begin 400 days and end 300 days ago puts this year in the past, apart from the current
        // year Testdaten.create sets up; kursCopy copies from here into the current year.
        vorjahr.setBeginn(new Date(System.currentTimeMillis() - 400 * 24 * Testdaten.HOUR));
        vorjahr.setEnde(new Date(System.currentTimeMillis() - 300 * 24 * Testdaten.HOUR));
        lehrer = new User();
        lehrer.setName("screens");
        lehrer.setSchule(schule);
        geg = new Gegenstand();
        geg.setKuerzel("SC");
        geg.setName("Screens");
        // Schulstufe 11 is at or above the curriculum's semestering start of 10, which the
        // semester check in the klassen test depends on.
        Klasse k = klasse("5XHET", 11, vorjahr);
        LehrerKlasse lk = new LehrerKlasse();
        lk.setUser(lehrer);
        lk.setKlasse(k);
        lk.setGegenstand(geg);
        // The assignment is only added to the class's collection; kursCopy later counts one
        // lehrerKlasse row for this class, so it is stored along with the class.
        k.getLehrerKlasses().add(lk);
        lp = new Lehrplan();
        lp.setAbteilung(abt);
        lp.setSemestrAbSchulstufe(10);
        TestDb.persist(schule, abt, vorjahr, lehrer, geg, k, lp);
    }

    static Klasse klasse(String name, int schulstufe, Schuljahr sj) {
        Klasse k = new Klasse();
        k.setName(name);
        k.setSchulstufe(schulstufe);
        k.setAbteilung(abt);
        k.setSchuljahr(sj);
        return k;
    }

    /** an EntityManager of its own, as each bean has one in the server */
    static EntityManager em() throws Exception {
        return TestDb.em().getEntityManagerFactory().createEntityManager();
    }

    static Login login(EntityManager em) {
        Login login = new Login();
        // Loaded through the bean's own EntityManager, so the Login holds a managed entity of that
        // persistence context.
        login.setUser(em.find(User.class, lehrer.getId()));
        login.setSchule(login.getUser().getSchule());
        return login;
    }

    static List<String> names(List<Klasse> klassen) {
        return klassen.stream().map(Klasse::getName).collect(Collectors.toList());
    }

    static Object sql(EntityManager em, String sql, int id) {
        // Native query with one positional parameter; a MySQL count(*) comes back as a Long, hence
        // the 1L and 0L expectations.
        return em.createNativeQuery(sql).setParameter(1, id).getSingleResult();
    }

    @Test
    void klassen() throws Exception {
        EntityManager em = em();
        Login login = login(em);
        ConfigHandler conf = TestDb.bean(new ConfigHandler(), "em", em, "login", login);
        // KlassenConf gets the ConfigHandler as conf, so after storeKlasse the handler's
        // teacher-class list can be checked as well.
        KlassenConf kc = TestDb.bean(new KlassenConf(), "em", em, "utx", TestDb.utx(em), "login", login, "conf", conf);
        kc.init();
        assertEquals(abt.getId(), kc.getSelAbteilung().getId());
        // init picks the school's only department; the school year is set to vorjahr by hand so
        // that 5XHET is listed.
        kc.setSelSchuljahr(em.find(Schuljahr.class, vorjahr.getId()));
        kc.loadKlassen();
        kc.neueKlasse();
        kc.getKlasse().setName("6XHET");
        kc.storeKlasse();
        assertEquals(List.of("5XHET", "6XHET"), names(kc.getKlassen()));
        // The teacher still has exactly one teacher-class assignment after the new class is
        // stored.
        assertEquals(1, conf.getLehrerKlassen().size());

        // no curriculum selected: nothing changes; then the semester follows the school (alternating) from Schulstufe 10
        kc.setSelKlasse(kc.getKlassen());
        kc.addLehrplanToKlasses();
        assertNull(kc.getKlassen().get(0).getLehrplan());
        // The first curriculum listed is lp here, as the id check below confirms.
        kc.setSelLehrplan(kc.getLehrplaene().get(0));
        kc.setSelKlasse(kc.getKlassen());
        kc.addLehrplanToKlasses();
        assertEquals(lp.getId(), kc.getKlassen().get(0).getLehrplan().getId());
        // 11 is odd and the school sets ungeradeWinterSemester with alternating semesters, so
        // 5XHET gets Wintersemester; 6XHET, created without a Schulstufe, stays NichtSemestriert.
        assertEquals(Semestrierung.Wintersemester, kc.getKlassen().get(0).getSemester());
        assertEquals(Semestrierung.NichtSemestriert, kc.getKlassen().get(1).getSemester());

        // the subjects of the classes for which the curriculum has no content in their Schulstufe
        kc.setSelLehrplan(lp);
        kc.checkLehrplanKlasse();
        // getNotFound is keyed by the subject as name (Kuerzel) and lists the Schulstufen with no
        // content, here 11 from 5XHET.
        assertEquals(List.of(11), kc.getNotFound().get("Screens (SC)").getSchulstufen());
        Lehrinhalt li = new Lehrinhalt();
        li.setLehrplan(lp);
        li.setGegenstand(geg);
        li.setJahrgang(11);
        // A content row for subject SC in Jahrgang 11 closes the gap, so the second check finds
        // nothing missing.
        TestDb.persist(li);
        kc.checkLehrplanKlasse();
        assertTrue(kc.getNotFound().isEmpty());

        // Selecting only the second entry deletes 6XHET and keeps 5XHET.
        kc.setSelKlasse(kc.getKlassen().subList(1, 2));
        kc.delSelKlasses();
        assertEquals(List.of("5XHET"), names(kc.getKlassen()));
    }

    @Test
    void kursCopy() throws Exception {
        EntityManager repoEm = em();
        // ConfigApplication is initialised with an EntityManager and transaction adapter of its
        // own before KursCopy runs.
        ConfigApplication.init(repoEm, TestDb.utx(repoEm));
        KursCopy copy = TestDb.bean(new KursCopy(), "em", em());
        copy.prepareCopy(vorjahr.getId(), abt.getId());
        // With the only course deselected, the first doCopy copies nothing, which is why the
        // second prepareCopy still offers 5XHET.
        copy.getKurse().get(0).setSelected(false);
        copy.doCopy();
        copy.prepareCopy(vorjahr.getId(), abt.getId());
        assertEquals(List.of("5XHET"), copy.getKurse().stream().map(k -> k.getKlasse().getName()).collect(Collectors.toList()));
        // This time 5XHET is copied into the current year; the query below finds the original and
        // the copy in id order.
        copy.doCopy();

        EntityManager em = em();
        List<Klasse> klassen = em.createQuery("select k from Klasse k where k.name = '5XHET' order by k.id", Klasse.class).getResultList();
        assertEquals(2, klassen.size());
        assertEquals(vorjahr.getId(), klassen.get(0).getSchuljahr().getId());
        assertEquals(Schuljahr.current(em).getId(), klassen.get(1).getSchuljahr().getId());
        LehrerKlasse lk = klassen.get(1).getLehrerKlasses().get(0);
        // The copy keeps the teacher and subject of the original assignment.
        assertEquals(List.of(lehrer.getId(), geg.getId()), List.of(lk.getUser().getId(), lk.getGegenstand().getId()));
        // One lehrerKlasse row per class: the copy has its own row and the original still has its
        // single one.
        for (Klasse k : klassen) assertEquals(1L, sql(em, "select count(*) from lehrerKlasse where klasse_ID = ?", k.getId()));
    }

    @Test
    void deleteLehrplan() throws Exception {
        Lehrplan lp2 = new Lehrplan();
        Lehrinhalt li = new Lehrinhalt();
        li.setLehrplan(lp2);
        // Schulstufe 9 and no school year; only the link to lp2 matters for the deletion.
        Klasse k = klasse("7XHET", 9, null);
        k.setLehrplan(lp2);
        TestDb.persist(lp2, li, k);
        EntityManager em = em();
        LehrplanBean lehrplanBean = TestDb.bean(new LehrplanBean(), "em", em);
        lehrplanBean.init();
        // The bean's list is loaded before the deletion, so the later check shows that
        // DeleteLehrplan updates it.
        assertTrue(lehrplanBean.getLehrplaene().stream().anyMatch(l -> l.getId() == lp2.getId()));
        DeleteLehrplan del = TestDb.bean(new DeleteLehrplan(), "em", em, "utx", TestDb.utx(em), "lehrplanBean", lehrplanBean);
        del.init();
        // Deleting removes lp2 from the bean's list and its Lehrinhalt rows, and the class that
        // used it stays with idLehrplan set to null.
        del.deleteLehrplan(lp2.getId());
        assertFalse(lehrplanBean.getLehrplaene().stream().anyMatch(l -> l.getId() == lp2.getId()));
        assertEquals(0L, sql(em, "select count(*) from lehrinhalt where idLehrplan = ?", lp2.getId()));
        assertNull(sql(em, "select idLehrplan from klasse where id = ?", k.getId()));
    }

    @Test
    void aboConf() throws Exception {
        // Root category Screens with two children: ScreensMathe, linked to the teacher's school,
        // and screens, named like the teacher.
        Category root = new Category(), mathe = new Category(), eigene = new Category();
        root.setName("Screens");
        mathe.setName("ScreensMathe");
        mathe.setParent(root);
        mathe.getSchulen().add(schule);
        eigene.setName("screens");
        eigene.setParent(root);
        TestDb.persist(root, mathe, eigene);
        EntityManager em = em();
        Login login = login(em);
        Toolbar tb = TestDb.bean(new Toolbar(), "em", em, "login", login);
        // without abos of his own: the categories of his school and every user named like a category
        AboConf abo = TestDb.bean(new AboConf(), "em", em, "utx", TestDb.utx(em), "l", login, "tb", tb);
        abo.init();
        // Only ScreensMathe is preselected in the category list; the user screens comes in through
        // storeAbos.
        assertEquals(List.of("ScreensMathe"), abo.getCategoryList().stream().filter(AboConf.CategoryList::isSelected)
                .map(c -> c.getCategory().getName()).collect(Collectors.toList()));
        abo.storeAbos();
        // The toolbar shows the category abo first, then the user abo.
        assertEquals(List.of("ScreensMathe", "screens"), tb.getAbos());

        // from now on his own abos decide
        AboConf abo2 = TestDb.bean(new AboConf(), "em", em, "utx", TestDb.utx(em), "l", login, "tb", tb);
        abo2.init();
        // Clearing the categories and storing again leaves only the user abo, as the counts in
        // user_aboCategories and user_aboUsers confirm.
        abo2.clearCategoryList();
        abo2.storeAbos();
        assertEquals(List.of("screens"), tb.getAbos());
        assertEquals(0L, sql(em, "select count(*) from user_aboCategories where user_ID = ?", lehrer.getId()));
        assertEquals(1L, sql(em, "select count(*) from user_aboUsers where user_ID = ?", lehrer.getId()));
    }

    @Test
    void adCheck() throws Exception {
        // Port 10389 keeps this directory process apart from the one LoginTest starts on 389.
        Process directory = TestDb.directory(10389);
        try {
            // Three GlobalConfig rows, each persisted in its own transaction, give ConfigBean the
            // server URL, domain and LDAP parameters.
            for (String[] c : new String[][] { { "LDAPServer", "ldap://localhost:10389" }, { "domain", "LETTO" }, { "LDAPparams", "AUTH=simple" } }) {
                GlobalConfig g = new GlobalConfig();
                g.setName(c[0]);
                g.setText(c[1]);
                TestDb.persist(g);
            }
            ConfigBean conf = TestDb.bean(new ConfigBean(), "em", em());
            // Two CheckAD beans, each with a fresh Login, share one ConfigBean.
            CheckAD ok = TestDb.bean(new CheckAD(), "login", new Login(), "conf", conf), wrong = TestDb.bean(new CheckAD(), "login", new Login(), "conf", conf);
            ok.init();
            ok.setUser("lehrer1");
            ok.setPwd("lehrer1pw");
            ok.check();
            assertEquals("LDP Zugang erfolgreich!", ok.getResult());
            // On success the first message reports OK and the fourth stays empty; the first
            // message is shown if the assertion fails.
            assertTrue(ok.getMsg1().contains("OK") && ok.getMsg4().isEmpty(), ok.getMsg1());
            wrong.init();
            wrong.setUser("lehrer1");
            wrong.setPwd("falsch");
            wrong.check();
            assertEquals("Achtung: Login über LDAP oder AD gescheitert!", wrong.getResult());
            // The wrong password shows up as PASSWORD_FAIL in the third message.
            assertTrue(wrong.getMsg3().contains("PASSWORD_FAIL"), wrong.getMsg3());
        } finally {
            // destroy in finally stops the directory process even when an assertion fails, so the
            // port is free again.
            directory.destroy();
        }
    }
}
