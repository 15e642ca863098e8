/*
 * Runs the teacher import against the letto_test database. The @BeforeAll method persists one
 * school, an "EL" department of that school and a school year, and every test shares them. Teacher
 * lines go in through ConfigImportService and are read back through ConfigImportRepository and
 * LehrerImport. The last test checks how Mappers fills new or existing entities from the DTOs.
 */
package at.letto.config.service;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.config.ConfigImportRepository;
import at.letto.config.dto.*;
import at.letto.dto.MsgType;
import at.letto.dto.ObjAndMsg;
import daten.database.*;

/** Teacher import behind the userimport screen and the Mappers, on letto_test */
class ConfigImportServiceTest {

    /**
     * These static fields are set once in daten and shared by all tests.
     */
    static EntityManager em;
    static UserTransaction utx;
    static ConfigImportRepository repo;
    static ConfigImportService service;
    static Schule schule;
    static Schuljahr sj;

    @BeforeAll
    static void daten() throws Exception {
        em = TestDb.em();
        utx = TestDb.utx(em);
        repo = new ConfigImportRepository(em, utx);
        service = new ConfigImportService(em, utx);
        schule = new Schule();
        Abteilung abt = new Abteilung();
        abt.setSchule(schule);
        abt.setKurzBezeichnung("EL");
        sj = new Schuljahr();
        sj.setBeginn(Date.valueOf("2000-09-01"));
        sj.setEnde(Date.valueOf("2001-07-01"));
        // The department is linked to the school, so the later "EL" lookups for this school find
        // it.
        TestDb.persist(schule, abt, sj);
    }

    @Test
    void importNewTeacherAndLoadHimAgain() {
        // The date lies between the year's start and end, so the repository is expected to return
        // the persisted year.
        int idSj = repo.findIdSchuljahr(Date.valueOf("2001-01-15"));
        assertEquals(sj.getId(), idSj);
        // NW is saved beforehand with its long name, whereas D appears only in the import line.
        assertTrue(service.saveGegenstaende(List.of(new GegenstandImportDto(22, "NW", "Naturwissenschaften", 0, 0))).isOk());
        // Fields are login, surname, first name, classes with subjects, and an empty password.
        String line = "l-gruber;Gruber;Eva;1AHEL:D,NW-2AHEL:NW;";
        ObjAndMsg<Boolean> r = service.importLehrerSingle(line, schule.getId(), idSj, "EL", false);
        assertTrue(r.isOk(), r.msg.getMeldung());
        assertTrue(repo.findKlassenNames(idSj, schule.getId(), "EL").containsAll(List.of("1AHEL", "2AHEL")));
        assertTrue(repo.findGegenstaendeSchuleDto(schule.getId()).stream().map(GegenstandImportDto::getKuerzel).collect(Collectors.toList()).containsAll(List.of("D", "NW")));
        // The long name saved earlier is expected to survive the import of the short form.
        assertEquals("Naturwissenschaften", repo.findGegenstaendeAllDto().stream().filter(g -> g.getKuerzel().equals("NW")).findFirst().get().getName());
        LehrerImportSingleDto l = new LehrerImport(em, utx).loadLehrer("l-gruber", schule.getId(), idSj);
        // Reloading must reproduce the imported line exactly.
        assertEquals(line, l.loadKlassenInfo());
        assertFalse(repo.findUser("l-gruber").get().checkPasswort("gruber"));   // no guessable initial password
        // An unknown login gives null rather than an empty DTO.
        assertNull(new LehrerImport(em, utx).loadLehrer("l-niemand", schule.getId(), idSj));
    }

    @Test
    void droppedLessonWithActivityNeedsForce() throws Exception {
        // The line creates three lessons; the test takes index 2 as 4AHEL AM, which the warning
        // text below confirms.
        assertTrue(service.importLehrerSingle("l-berger;Berger;Max;3AHEL:AM,D-4AHEL:AM;", schule.getId(), sj.getId(), "EL", false).isOk());
        LkDto lk4 = repo.findLkDto("l-berger", schule.getId(), sj.getId()).get(2);
        Activity a = new Activity();
        a.setName("SA1");
        a.setIdLk(repo.findLehrerKlassen(lk4).get(0).getId());
        TestDb.persist(a);

        // This line drops 3AHEL D and 4AHEL AM, and only 4AHEL AM has an activity.
        String neu = "l-berger;Berger;Max;3AHEL:AM;";
        // With force false, a dropped lesson that still has an activity gives a WARNING naming it
        // with its counts, and no lesson is removed.
        ObjAndMsg<Boolean> r = service.importLehrerSingle(neu, schule.getId(), sj.getId(), "EL", false);
        assertEquals(MsgType.WARNING, r.msg.getMsgType());
        assertTrue(r.msg.getMeldung().endsWith(": 4AHEL AM (1 Aktivitäten, 0 Beurteilungen)"), r.msg.getMeldung());
        assertEquals(3, repo.findLkDto("l-berger", schule.getId(), sj.getId()).size());

        // With force true, the same line is applied and the lesson is removed.
        assertTrue(service.importLehrerSingle(neu, schule.getId(), sj.getId(), "EL", true).isOk());
        assertEquals("l-berger;Berger;Max;3AHEL:AM;", new LehrerImport(em, utx).loadLehrer("l-berger", schule.getId(), sj.getId()).loadKlassenInfo());
        // Clearing the persistence context makes find read the activity from the database instead
        // of returning the cached instance.
        em.clear();
        assertEquals(0, em.find(Activity.class, a.getId()).getIdLk());   // the activity stays, without its lesson
    }

    @Test
    void mappersFillTheEntities() {
        // A null first argument makes each mapper create a new entity; passing an existing entity
        // updates it, as with u and st below.
        Mappers m = new Mappers(repo);
        Gegenstand g = m.mapToGegenstand(null, new GegenstandImportDto(5, "AM", "Mathematik", 0, 0));
        assertEquals("AM Mathematik 5", g.getKuerzel() + " " + g.getName() + " " + g.getId());
        Abteilung abt = m.mapToAbteilung(null, new AbteilungDto(0, "Maier", "", "", "ME", "Mechatronik", "", "", schule.getId()));
        assertEquals(schule.getId(), abt.getSchule().getId());
        assertEquals("ME Mechatronik Maier", abt.getKurzBezeichnung() + " " + abt.getName() + " " + abt.getAv());
        // A school id of -1 leaves the department without a school.
        assertNull(m.mapToAbteilung(null, new AbteilungDto(0, "", "", "", "X", "", "", "", -1)).getSchule());

        // The maps resolve department, subject, teacher and class by their short names; the class
        // is expected to hold exactly these department and year instances.
        Klasse k = m.mapToKlasse(null, new KlasseImportDto(0, 0, 0, 0, "1AHME", "ME", "", "1M", 1, null), Map.of("ME", abt), Map.of(), Map.of(), sj);
        assertEquals("1AHME 1M 1", k.getName() + " " + k.getAlias() + " " + k.getSchulstufe());
        assertSame(abt, k.getAbteilung());
        assertSame(sj, k.getSchuljahr());

        LehrerImportSimpleDto dto = new LehrerImportSimpleDto();
        dto.setName("l-neu");
        dto.setNachname("Neu");
        User u = m.mapToLehrer(null, dto, schule);
        // Without a set password, the login name must not work as the password.
        assertTrue(u.getIsTeacher() && !u.checkPasswort("neu"));
        dto.setPasswort("geheim");
        assertTrue(m.mapToLehrer(u, dto, schule).checkPasswort("geheim"));

        LehrerKlasse lk = m.mapToLk(null, new UnterrichtImportDto(0, "AM", 0, "1AHME", 0, "l-neu"), Map.of("AM", g), Map.of("l-neu", u), Map.of("1AHME", k));
        // The lesson's label joins class, subject and teacher.
        assertEquals("1AHME AM l-neu", lk.getBezeichnung());

        StudentImportDto s = new StudentImportDto();
        s.setName("s-huber");
        s.setKlasse("1AHME");
        s.setFamilienname("Huber");
        User st = m.mapToSchueler(null, s, Map.of("1AHME", k), schule);
        // Mapping the same student again must not add a second class membership.
        m.mapToSchueler(st, s, Map.of("1AHME", k), schule);   // schon in der Klasse
        assertEquals(1, st.getSchuelerKlasses().size());
        assertTrue(st.getIsStudent() && !st.getIsTeacher());
        assertEquals("Huber", st.getNachname());
    }
}
