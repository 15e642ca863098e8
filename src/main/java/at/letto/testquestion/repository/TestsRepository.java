/*
 * Reads tests, their attempts (TestVersuch), groups, questions and activities through the
 * inherited EntityManager em, mostly with JPQL and named parameters. One method uses native SQL.
 * Results come back either as entities or as DTOs built by `select new` constructor expressions,
 * where the order of the selected values must match the DTO constructor's parameters. Single-row
 * lookups return Optional via getResultStream().findFirst(), so a missing row gives empty instead
 * of an exception. Methods taking a collection return an empty Vector before querying when it is
 * empty. Two readers evict the factory's whole shared cache first.
 */
package at.letto.testquestion.repository;

import at.letto.repositories.Repository;
import at.letto.tests.dto.CreateEmptyTestVersuchDTO;
import at.letto.tests.dto.SelectEmptyTestsDTO;
import at.letto.tests.dto.TestBereichDto;
import at.letto.tests.dto.TestEigenschaftsDto;
import at.letto.tests.dto.TestFrageDto;
import at.letto.tests.dto.TestGruppeDto;
import at.letto.tests.dto.TestVersuchDto;

import daten.database.Activity;
import daten.database.Test;
import daten.database.TestFrage;
import daten.database.TestGruppe;
import daten.database.TestVersuch;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

public class TestsRepository extends Repository {

    /**
     * Hands both collaborators to Repository, which holds the em used by every query here.
     */
    public TestsRepository(EntityManager em, UserTransaction utx) {
        super(em, utx);
    }

    /**
     * Returns distinct attempt ids that received at least one TestAntwort strictly between
     * searchStart and searchEnd (both bounds exclusive), limited to activities with the given
     * idLk. `distinct` is needed because one attempt has many answers and would otherwise repeat
     * once per answer.
     */
    public List<Integer> findTestVersucheInTimePeriod(Date searchStart, Date searchEnd, int idLk) {
        String sql = "select distinct v.id from TestAntwort ta join ta.testDetail td join td.testVersuch v join v.test t join t.activity a where ta.timestamp > :start and ta.timestamp < :stop and a.idLk = :idLk";
        return em.createQuery(sql, Integer.class)
                .setParameter("start", searchStart)
                .setParameter("stop", searchEnd)
                .setParameter("idLk", idLk)
                .getResultList();
    }

    /**
     * Pairs activity and LehrerKlasse by cross join plus lk.id = a.idLk, then expands to every
     * student of that class. It keeps tests dated before date whose mode has testversuchAnlegen
     * set. The correlated NOT IN drops students who already have an attempt for that test.
     * Example: a class of 3 where one student already has an attempt yields 2 DTOs (test id, user
     * id).
     */
    public List<CreateEmptyTestVersuchDTO> findStudentsForCreateVersuch(Date date, int idLk) {
        String sql = "select distinct new at.letto.tests.dto.CreateEmptyTestVersuchDTO(t.id, u.id) " +
                " from Activity a join a.test t , LehrerKlasse lk join lk.klasse k join k.schuelerKlasses sk  " +
                " join t.mode m join sk.user u where t.testDatum < :date and lk.id = a.idLk and lk.id =  :idLk and m.testversuchAnlegen=true " +
                " and u.id NOT IN (" +
                "   select v.user.id from TestVersuch v where v.test = t and v.user = u )";
        return em.createQuery(sql, CreateEmptyTestVersuchDTO.class)
                .setParameter("date", date)
                .setParameter("idLk", idLk)
                .getResultList();
    }

    /**
     * Same pairing, but for explicit test ids and without the date or testversuchAnlegen filter.
     * The inner join to t.mode still excludes tests without a mode. An empty set returns an empty
     * Vector without running the query.
     */
    public List<CreateEmptyTestVersuchDTO> findStudentsForCreateVersuch(Set<Integer> idTests) {
        if (idTests.size() == 0) return new Vector<>();
        String sql = "select distinct new at.letto.tests.dto.CreateEmptyTestVersuchDTO(t.id, u.id) " +
                " from Activity a join a.test t , LehrerKlasse lk join lk.klasse k join k.schuelerKlasses sk  " +
                " join t.mode m join sk.user u where t.id in :idTests and lk.id = a.idLk " +
                " and u.id NOT IN (" +
                "   select v.user.id from TestVersuch v where v.test = t and v.user = u )";
        return em.createQuery(sql, CreateEmptyTestVersuchDTO.class)
                .setParameter("idTests", idTests)
                .getResultList();
    }

    /**
     * Per activity and test, counts the class members still without an attempt, filtering modes by
     * id via beurteilungsart. The third and fourth DTO arguments are count(sk) and a constant
     * false. Grouping by a and t makes count(sk) count qualifying students per test. An empty
     * beurteilungsart list returns an empty Vector at once.
     */
    public List<SelectEmptyTestsDTO> findTestsForCreateVersuch(Date date, int idLk, List<Integer> beurteilungsart) {
        // SELECT ELEMENTS WHERE NO VERSUCH HAS BEEN CREATED
        if (beurteilungsart.size() == 0) return new Vector<>();
        String sql = "select distinct new at.letto.tests.dto.SelectEmptyTestsDTO(t.id, a.name, count(sk), false, t.mode.name) " +
                " from Activity a join a.test t , LehrerKlasse lk join lk.klasse k join k.schuelerKlasses sk  " +
                " join t.mode ba join sk.user u where t.testDatum < :date and lk.id = a.idLk and lk.id =  :idLk " +
                " and ba.id in :beurteilungsart " +
                " and u.id NOT IN (" +
                "   select v.user.id from TestVersuch v where v.test = t and v.user = u )" +
                "group by a, t";
        return em.createQuery(sql, SelectEmptyTestsDTO.class)
                .setParameter("date", date)
                .setParameter("idLk", idLk)
                .setParameter("beurteilungsart", beurteilungsart)
                .getResultList();
    }

    /**
     * Counts unfinished attempts per test. The student join multiplies each attempt by the class
     * size, so count(distinct v) is required. Example: 20 students and 3 unfinished attempts give
     * 60 joined rows but a count of 3. The attempts come from t.testVersuche and are not matched
     * to those students.
     */
    public List<SelectEmptyTestsDTO> findOpenVersuche(Date date, int idLk, List<Integer> beurteilungsart) {
        if (beurteilungsart.size() == 0) return new Vector<>();
        String sql = "select distinct new at.letto.tests.dto.SelectEmptyTestsDTO(t.id, a.name, count(distinct v), false, t.mode.name) " +
                " from Activity a join a.test t , LehrerKlasse lk join lk.klasse k join k.schuelerKlasses sk  " +
                " join t.mode ba join t.testVersuche v where t.testDatum < :date and lk.id = a.idLk and lk.id =  :idLk " +
                " and ba.id in :beurteilungsart " +
                " and v.finished = false " +
                " group by a, t";
        return em.createQuery(sql, SelectEmptyTestsDTO.class)
                .setParameter("date", date)
                .setParameter("idLk", idLk)
                .setParameter("beurteilungsart", beurteilungsart)
                .getResultList();
    }

    /**
     * getSingleResult throws when no row or more than one row matches. The catch turns that, and
     * any other exception, into Optional.empty().
     */
    public Optional<Test> findTestById (int id) {
        try {
            String sql = "select b from Test b where b.id = :id";
            return Optional.of(em.createQuery(sql, Test.class).setParameter("id", id).getSingleResult());
        } catch ( Exception e) {
            return Optional.empty();
        }
    }

    public Optional<TestGruppe> findTestGruppeById( int id ) {
        String sql = "select g from TestGruppe g where g.id = :id";
        return em.createQuery(sql, TestGruppe.class).setParameter("id", id).getResultStream().findFirst();
    }

    /**
     * The Test-to-activity join is inner, so a test without an activity gives empty. Mode,
     * klassenBeurteilung and beurteilung are left joined, so their absence only yields nulls in
     * those DTO fields. The '' literal fills one String constructor slot with an empty string.
     */
    public Optional<TestEigenschaftsDto> findTestEigenschaftenById(int id) {
        String sql = "select new at.letto.tests.dto.TestEigenschaftsDto(" +
                "t.id, t.start, t.stop, t.testStart, t.testStop, t.begrenzung, t.dauer, t.fragenMischen, t.antwortMischen, t.fixReihenfolge," +
                "t.pdfForStudent, t.onRamp, t.abzugBeiMehrfachantwort, t.testResults, m.erlaubteVersuche, a.name, " +
                "a.visible, m.anonym, m.name, m.gesundheitsCheck, a.idLk, kb.id, b.id, t.password, t.dontLeave, t.focuslostOnSizeChange, '', " +
                "a.id, t.feedback) " +
                "from Test t join t.activity a left join t.mode m left join a.klassenBeurteilung kb left join a.beurteilung b " +
                "where t.id = :id";
        // Evicts every entity of every type from the factory's second-level cache, not only the
        // Test rows read here.
        em.getEntityManagerFactory().getCache().evictAll();
        return em.createQuery(sql, TestEigenschaftsDto.class).setParameter("id", id).getResultStream().findFirst();
    }

    /**
     * Walks GlobalConfig through school, Abteilung and Klasse down to the LehrerKlasse with id
     * idLk. `like 'lizenz'` contains no wildcard, so it matches only that exact name. If several
     * rows match, findFirst returns whichever comes first.
     */
    public Optional<String> findLicenseForTest (int idLk) {
        String sql = "select x.text from GlobalConfig x join x.schule s join s.abteilungs a join a.klasses k join k.lehrerKlasses lk " +
                "where x.name like 'lizenz' and lk.id = :idLk";
        return em.createQuery(sql, String.class).setParameter("idLk", idLk).getResultStream().findFirst();
    }

    /**
     * Same projection as findTestEigenschaftenById, keyed by activity id and without the cache
     * eviction.
     */
    public Optional<TestEigenschaftsDto> findTestEigenschaftenByActivityId(int idActivity) {
        String sql = "select new at.letto.tests.dto.TestEigenschaftsDto(" +
                "t.id, t.start, t.stop, t.testStart, t.testStop, t.begrenzung, t.dauer, t.fragenMischen, t.antwortMischen, t.fixReihenfolge," +
                "t.pdfForStudent, t.onRamp, t.abzugBeiMehrfachantwort, t.testResults, m.erlaubteVersuche, a.name, " +
                "a.visible, m.anonym, m.name, m.gesundheitsCheck, a.idLk, kb.id, b.id, t.password, t.dontLeave, t.focuslostOnSizeChange, '', " +
                "a.id, t.feedback) " +
                "from Test t join t.activity a left join t.mode m left join a.klassenBeurteilung kb left join a.beurteilung b " +
                "where a.id = :id";
        return em.createQuery(sql, TestEigenschaftsDto.class).setParameter("id", idActivity).getResultStream().findFirst();
    }

    public Optional<TestVersuch> findTestVersuchById(int id) {
        String sql = "select v from TestVersuch v where v.id = :id";
        return em.createQuery(sql, TestVersuch.class).setParameter("id", id).getResultStream().findFirst();
    }

    /**
     * Passes the list straight into the IN clause. Unlike the methods above, there is no
     * empty-list guard.
     */
    public List<TestVersuch> findTestVersucheById(List<Integer> idVersuche) {
        String sql = "select v from TestVersuch v where v.id in :idVersuche";
        return em.createQuery(sql, TestVersuch.class).setParameter("idVersuche", idVersuche).getResultList();
    }

    /**
     * Path expressions such as v.user.name and v.gruppe.gruppenName are implicit inner joins, so
     * attempts lacking a user or group are left out. parentAnonym is left joined, so an.id is null
     * when it is absent.
     */
    public List<TestVersuchDto> findTestVersucheByTestId( int idTest ){
        String sql = "select new at.letto.tests.dto.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
                "v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime," +
                "an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID ) from TestVersuch v left join v.parentAnonym an " +
                "where v.test.id = :idTest";
        return em.createQuery(sql, TestVersuchDto.class).setParameter("idTest", idTest).getResultList();
    }

    /**
     * Same projection as findTestVersucheByTestId, limited to attempts with finished = false.
     */
    public List<TestVersuchDto> findOpenTestVersucheByTestId( int idTest ){
        String sql = "select new at.letto.tests.dto.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
                "v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime," +
                "an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID ) from TestVersuch v left join v.parentAnonym an " +
                "where v.finished = false and v.test.id = :idTest";
        return em.createQuery(sql, TestVersuchDto.class).setParameter("idTest", idTest).getResultList();
    }

    /**
     * Returns all attempts of one user at one test, in no defined order.
     */
    public List<TestVersuchDto> findTestVersucheByUserId( int idUser, int idTest ) {
        String sql = "select new at.letto.tests.dto.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
                "v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime," +
                "an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID ) from TestVersuch v left join v.parentAnonym an " +
                "where v.user.id = :idUser and v.test.id = :idTest";
        return em.createQuery(sql, TestVersuchDto.class).
                setParameter("idUser", idUser).
                setParameter("idTest", idTest).
                getResultList();
    }

    /**
     * Clears the shared cache before reading, like findTestEigenschaftenById, and then reads a
     * single attempt DTO.
     */
    public Optional<TestVersuchDto> findTestVersuchDto(int idTestversuch ) {
        em.getEntityManagerFactory().getCache().evictAll();
        String sql = "select new at.letto.tests.dto.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
                "v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime," +
                "an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID ) from TestVersuch v left join v.parentAnonym an " +
                "where v.id = :idTestversuch";
        return em.createQuery(sql, TestVersuchDto.class).setParameter("idTestversuch", idTestversuch).getResultStream().findFirst();
    }

    /**
     * Only groups attached directly to the test are returned. Child groups, reached via parent,
     * are read by findTestBereiche.
     */
    public List<TestGruppeDto> findTestGruppen(int idTest) {
        String sql = "select new at.letto.tests.dto.TestGruppeDto(g.id, g.test.id, g.gruppenName) from TestGruppe g where g.test.id = :idTest";
        return em.createQuery(sql, TestGruppeDto.class).setParameter("idTest", idTest).getResultList();
    }

    /**
     * Selects groups whose parent group belongs to the test, which is one level below it. The
     * g.parent navigation is an inner join, so top-level groups never appear.
     */
    public List<TestBereichDto> findTestBereiche(int idTest) {
        String sql = "select new at.letto.tests.dto.TestBereichDto(g.id, g.parent.id, g.gruppenName, g.prozentBereich, g.prozentForPositiv) from TestGruppe g where g.parent.test.id = :idTest ";
        return em.createQuery(sql, TestBereichDto.class).setParameter("idTest", idTest).getResultList();
    }

    public List<TestFrageDto> findTestFragen(Set<Integer> idGruppen) {
        if (idGruppen.size() == 0) return new Vector<>();
        // Builds the IN list from Set.toString. For example, {4, 7} prints as "[4, 7]", and
        // stripping the brackets leaves "4, 7". Since the elements are Integers, the text holds
        // only digits, commas and spaces.
        String ids = idGruppen.toString().replace("[","").replace("]","");
        // The column order fixes the indexes line[0] to line[6] used below. Ordering by
        // testFragen_ORDER keeps the questions in their stored sequence. fragengruppe is left
        // joined, so questions outside a question group still appear with a null anzahl.
        String sql = "select f.id, q.id as idQuestion, f.idTestGruppe as idTestGruppe, f.points as points, f.GRUPPEVONFRAGEN_ID as gruppierung, fg.anzahl as anzahlInGruppe, q.name from testFrage f " +
                "join question q on q.id = f.idQuestion " +
                "left join fragengruppe fg on fg.ID = f.GRUPPEVONFRAGEN_ID " +
                "where f.idTestGruppe in (" + ids + ") order by f.testFragen_ORDER";
        List<TestFrageDto> ret = new Vector<>();
        em.createNativeQuery(sql).getResultStream().forEach(tf -> {
            Object[] line = (Object[]) tf;
            // The casts expect the driver to return Integer, Long, Double and String for these
            // columns. A null column becomes 0, 0.0 or an empty string rather than failing.
            TestFrageDto f = new TestFrageDto(
                    line[0] != null ? (int)line[0] : 0,
                    line[1] != null ? (long)line[1] : 0,
                    line[2] != null ? (int)line[2] : 0,
                    line[3] != null ? (double)line[3] : 0.0,
                    line[4] != null ? (int)line[4] : 0,
                    line[5] != null ? (int)line[5] : 0,
                    line[6] != null ? (String)line[6] : ""
            );
            ret.add(f);
        });
        return ret;
    }

    public Optional<TestFrage> findTestFrageEntity(int id) {
        String sql = "select f from TestFrage f where f.id =:id ";
        return em.createQuery(sql, TestFrage.class).setParameter("id", id).getResultStream().findFirst();
    }

    /**
     * Returns one anzahl per question group among the questions of the attempt's group. Grouping
     * by gr.id collapses several questions of the same question group to one value. The inner join
     * skips ungrouped questions.
     */
    public List<Integer> getAnzahlFragenInGruppen(int idTestVersuch) {
        String sql = "select gr.anzahl from TestVersuch v join v.gruppe g join g.testFragen f join f.gruppeVonFragen gr " +
                "where v.id = :idTestVersuch "+
                " group by gr.id ";
        return em.createQuery(sql, Integer.class).setParameter("idTestVersuch", idTestVersuch).getResultList();
    }

    /**
     * Complements getAnzahlFragenInGruppen by counting the questions of the attempt's group that
     * belong to no question group. The left join plus `gr.id is null` selects exactly those. The
     * count is 0, never null, when none exist.
     */
    public long getAnzahlFragenOhneGruppen(int idTestVersuch) {
        String sql = "select count(f) from TestVersuch v join v.gruppe g " +
                    "join g.testFragen f left join f.gruppeVonFragen gr " +
                    "where gr.id is null and v.id = :idTestVersuch ";
        return em.createQuery(sql, Long.class).setParameter("idTestVersuch", idTestVersuch).getSingleResult();
    }

    /**
     * Returns 1 if the TestDetail exists and its question belongs to a test group, otherwise 0,
     * because both joins are inner.
     */
    public long checkTestDetailInTest (int idTestDetail) {
        String sql = "select count(td) from TestDetail td join td.frage f join f.testGruppe g where td.id =:idTestDetail";
        return em.createQuery(sql, Long.class).setParameter("idTestDetail", idTestDetail).getSingleResult();
    }

    public Optional<Activity> findActivity(int idActivity) {
        String sql = "select a from Activity a where a.id = :id";
        return em.createQuery(sql, Activity.class).setParameter("id", idActivity).getResultStream().findFirst();
    }

    public Optional<Activity> findActivityByTestId(int idTest) {
        String sql = "select a from Activity a join a.test t where t.id = :id";
        return em.createQuery(sql, Activity.class).setParameter("id", idTest).getResultStream().findFirst();
    }

    /**
     * Same rows as findTestVersucheByTestId, with the test reached through an explicit join
     * instead of v.test.id.
     */
    public List<TestVersuchDto> findTestVersucheDto(int idTest) {
        String sql = "select new at.letto.tests.dto.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
                "v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime," +
                "an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID ) from TestVersuch v left join v.parentAnonym an " +
                " join v.test t " +
                "where t.id = :idTest";
       return em.createQuery(sql, TestVersuchDto.class).setParameter("idTest", idTest).getResultList();
    }


    /**
     * The parentAnonym left join neither filters rows nor appears in the select. Only the inner
     * join to the test restricts the result.
     */
    public List<TestVersuch> findTestVersucheEntities(int idTest) {
        String sql = "select v from TestVersuch v left join v.parentAnonym an " +
                " join v.test t " +
                "where t.id = :idTest";
        return em.createQuery(sql, TestVersuch.class).setParameter("idTest", idTest).getResultList();
    }
}
