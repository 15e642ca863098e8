/*
 * Reads the data needed to import schools, classes, subjects and teachers, through the
 * EntityManager held by Repository. Every method is a read-only query or lookup, and none begins
 * or commits a transaction, so callers such as ConfigImportService run them inside their own
 * transaction. Several queries build DTO projections with JPQL constructor expressions. These
 * count the activities and assessments per subject or teaching assignment, so callers can tell
 * whether a record is still in use. Lookups by id or name return an Optional or an empty list
 * rather than null.
 */
package at.letto.config;

import at.letto.config.dto.AbteilungDto;
import at.letto.config.dto.GegenstandImportDto;
import at.letto.config.dto.LkDto;
import at.letto.repositories.Repository;

import daten.database.Abteilung;
import daten.database.Gegenstand;
import daten.database.Klasse;
import daten.database.LehrerKlasse;
import daten.database.Schule;
import daten.database.User;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;
import javax.transaction.UserTransaction;

/**
 * Datenbankzugriffe für den Import von Schulen, Klassen, Gegenständen und Lehrern
 */
public class ConfigImportRepository extends Repository {

    /** Gegenstände mit der Zahl der Aktivitäten und Beurteilungen ihres Unterrichts */
    private static final String GEGENSTAND_DTO = "select new at.letto.config.dto.GegenstandImportDto(g.id, g.kuerzel, g.name, count(distinct a), count(distinct b))"
            + " from Gegenstand g left join g.lehrerKlasses lk left join lk.activities a left join lk.beurteilungen b ";

    /**
     * Passes em and utx to Repository; the queries below use the em field inherited from it.
     */
    public ConfigImportRepository(EntityManager em, UserTransaction utx) {
        super(em, utx);
    }

    /** id des Schuljahres, in dem das Datum liegt, 0 wenn es keines gibt */
    public int findIdSchuljahr(Date date) {
        // Both bounds are inclusive and are compared as dates only (TemporalType.DATE), so the
        // first and last day of a school year match. If school years overlap, the first row the
        // query yields wins. With no match, findFirst is empty and 0 is returned.
        return em.createQuery("select s.id from Schuljahr s where s.beginn <= :d and s.ende >= :d", Integer.class)
                .setParameter("d", date, TemporalType.DATE).getResultStream().findFirst().orElse(0);
    }

    /**
     * em.find returns null for an unknown id, which Optional.ofNullable turns into an empty
     * Optional.
     */
    public Optional<Schule> findSchule(int idSchule) {
        return Optional.ofNullable(em.find(Schule.class, idSchule));
    }

    /** alle Gegenstände der Datenbank */
    public List<GegenstandImportDto> findGegenstaendeAllDto() {
        // The left joins keep subjects without any teaching assignment, and these get counts of 0.
        // count(distinct ...) is needed because joining activities and assessments together
        // multiplies rows: 3 activities and 2 assessments give 6 joined rows, but the counts are 3
        // and 2. GEGENSTAND_DTO ends with a space so the appended clause concatenates correctly.
        return em.createQuery(GEGENSTAND_DTO + "group by g.id, g.kuerzel, g.name order by g.kuerzel", GegenstandImportDto.class).getResultList();
    }

    /** die Gegenstände, die an der Schule verwendet werden */
    public List<GegenstandImportDto> findGegenstaendeSchuleDto(int idSchule) {
        // The condition on lk drops subjects with no assignment in this school's classes, so only
        // used subjects appear. Their counts cover only the assignments of this school.
        return em.createQuery(GEGENSTAND_DTO + "where lk.klasse.abteilung.schule.id = :idSchule group by g.id, g.kuerzel, g.name order by g.kuerzel", GegenstandImportDto.class)
                .setParameter("idSchule", idSchule).getResultList();
    }

    /**
     * Maps each department of the school to an AbteilungDto; the last field is idSchule from the
     * argument, not from the entity.
     */
    public List<AbteilungDto> findAbteilungenDtoSchule(int idSchule) {
        return Abteilung.findAbteilungenBySchule(idSchule, em).stream()
                .map(a -> new AbteilungDto(a.getId(), a.getAv(), a.getEmail(), a.getInfo(), a.getKurzBezeichnung(), a.getName(), a.getTelefon(), a.getWeb(), idSchule))
                .collect(Collectors.toList());
    }

    /** Namen der Klassen einer Abteilung (Kurzbezeichnung) in Schuljahr und Schule */
    public List<String> findKlassenNames(int idSchuljahr, int idSchule, String abteilung) {
        // Returns the class names sorted by name; an unknown department short name gives an empty
        // list.
        return em.createQuery("select k.name from Klasse k where k.schuljahr.id = :sj and k.abteilung.schule.id = :idSchule"
                        + " and k.abteilung.kurzBezeichnung = :abt order by k.name", String.class)
                .setParameter("sj", idSchuljahr).setParameter("idSchule", idSchule).setParameter("abt", abteilung).getResultList();
    }

    /** alle Klassen der Schule im Schuljahr */
    public List<Klasse> findKlassen(int idSchuljahr, int idSchule) {
        // Unlike findKlassenNames, this covers all departments of the school and returns unordered
        // entities.
        return em.createQuery("select k from Klasse k where k.schuljahr.id = :sj and k.abteilung.schule.id = :idSchule", Klasse.class)
                .setParameter("sj", idSchuljahr).setParameter("idSchule", idSchule).getResultList();
    }

    /**
     * Loads every subject entity without filtering; callers index them by short name.
     */
    public List<Gegenstand> findGegenstaende() {
        return em.createQuery("select g from Gegenstand g", Gegenstand.class).getResultList();
    }

    public Optional<User> findUser(String name) {
        // Uses the named query User.find with the parameter name. If it yields several rows only
        // the first is taken; if none, the Optional is empty.
        return em.createNamedQuery("User.find", User.class).setParameter("name", name).getResultStream().findFirst();
    }

    /** Unterrichte des Lehrers in den Klassen der Schule im Schuljahr, mit ihren Aktivitäten und Beurteilungen */
    public List<LkDto> findLkDto(String name, int idSchule, int idSchuljahr) {
        // Returns one row per class, subject and teacher, ordered by class name and then subject
        // short name; LehrerImport relies on this order to group subjects by class. The left joins
        // keep assignments without activities or assessments at count 0, and distinct prevents the
        // row multiplication described for GEGENSTAND_DTO.
        return em.createQuery("select new at.letto.config.dto.LkDto(k.id, k.name, g.id, g.kuerzel, g.name, u.id, u.name, u.vorname, u.nachname,"
                        + " u.tempPasswort, count(distinct a), count(distinct b)) from LehrerKlasse lk join lk.klasse k join lk.gegenstand g join lk.user u"
                        + " left join lk.activities a left join lk.beurteilungen b"
                        + " where u.name = :name and k.schuljahr.id = :sj and k.abteilung.schule.id = :idSchule"
                        + " group by k.id, k.name, g.id, g.kuerzel, g.name, u.id, u.name, u.vorname, u.nachname, u.tempPasswort order by k.name, g.kuerzel", LkDto.class)
                .setParameter("name", name).setParameter("sj", idSchuljahr).setParameter("idSchule", idSchule).getResultList();
    }

    /** der Unterricht, den ein LkDto beschreibt */
    public List<LehrerKlasse> findLehrerKlassen(LkDto lk) {
        // Returns a list because every LehrerKlasse row with the same class, subject and teacher
        // ids is matched, not just one.
        return em.createQuery("select lk from LehrerKlasse lk where lk.klasse.id = :k and lk.gegenstand.id = :g and lk.user.id = :u", LehrerKlasse.class)
                .setParameter("k", lk.getIdKlasse()).setParameter("g", lk.getIdGegenstand()).setParameter("u", lk.getIdUser()).getResultList();
    }
}
