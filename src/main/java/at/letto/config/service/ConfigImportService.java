/*
 * Writes imported subjects and a teacher's teaching assignments to the database, each public
 * method inside a UserTransaction that it begins and commits itself. Both methods build a
 * ConfigImportRepository for reads and a Mappers instance to turn DTOs into entities. They then
 * persist only what is missing, checked against maps keyed case-insensitively by short name or
 * class name. Exceptions roll back through fehler and come back as an ObjAndMsg with false and the
 * exception message, so callers check the result instead of catching. importLehrerSingle first
 * works out which existing assignments would be removed, and stops with a warning unless force is
 * set.
 */
package at.letto.config.service;

import at.letto.config.ConfigImportRepository;
import at.letto.config.dto.GegenstandImportDto;
import at.letto.config.dto.KlasseImportDto;
import at.letto.config.dto.LehrerImportSimpleDto;
import at.letto.config.dto.LkDto;
import at.letto.config.dto.UnterrichtImportDto;
import at.letto.dto.MsgType;
import at.letto.dto.ObjAndMsg;

import daten.database.Abteilung;
import daten.database.Activity;
import daten.database.Gegenstand;
import daten.database.Klasse;
import daten.database.LehrerKlasse;
import daten.database.Schule;
import daten.database.Schuljahr;
import daten.database.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

/**
 * Speichert importierte Gegenstände und Lehrer in der Datenbank
 */
public class ConfigImportService {

    private EntityManager em;
    private UserTransaction utx;

    public ConfigImportService(EntityManager em, UserTransaction utx) {
        this.em = em;
        this.utx = utx;
    }

    /** speichert die Gegenstände, die noch nicht in der Datenbank sind */
    public ObjAndMsg<Boolean> saveGegenstaende(List<GegenstandImportDto> gegenstaende) {
        ConfigImportRepository repo = new ConfigImportRepository(em, utx);
        try {
            utx.begin();
            // The map is loaded inside the transaction, so subjects persisted by neuerGegenstand
            // are added to it. n is the size before, so the difference counts the new subjects: 40
            // before and 43 after reports 3.
            Map<String, Gegenstand> gegMap = gegenstandMap(repo);
            int n = gegMap.size();
            Mappers mappers = new Mappers(repo);
            gegenstaende.forEach(g -> neuerGegenstand(g, gegMap, mappers));
            utx.commit();
            return msg(true, MsgType.OK, (gegMap.size() - n) + " Gegenstände gespeichert");
        } catch (Exception e) {
            return fehler(e);
        }
    }

    /**
     * Importiert einen Lehrer im letto-Format name;nachname;vorname;klasse:geg1,geg2-klasse2:geg3;passwort
     * @param force  Lehrer-Klassen-Zuordnungen auch löschen, wenn sie schon verwendet werden
     * @return       WARNING, wenn nur mit force gespeichert werden kann
     */
    public ObjAndMsg<Boolean> importLehrerSingle(String lehrer, int idSchule, int idSchuljahr, String abteilung, boolean force) {
        // Appending four semicolons guarantees at least five fields, and limit -1 keeps empty
        // trailing fields. For example, "mayer;Mayer" becomes "mayer;Mayer;;;;", giving empty
        // strings for f[2] to f[4]. Fields beyond the fifth are ignored.
        String[] f = (lehrer + ";;;;").split(";", -1);
        LehrerImportSimpleDto dto = new LehrerImportSimpleDto();
        dto.setName(f[0].trim());
        dto.setNachname(f[1]);
        dto.setVorname(f[2]);
        dto.setGegenstaende(f[3]);
        dto.setPasswort(f[4]);
        dto.defineLehrer(idSchule, abteilung);
        // An empty user name returns an error before any transaction begins, so nothing needs
        // rolling back.
        if (dto.getName().isEmpty()) return msg(false, MsgType.ERROR, "Kein Benutzername angegeben");
        ConfigImportRepository repo = new ConfigImportRepository(em, utx);
        Mappers mappers = new Mappers(repo);
        try {
            utx.begin();
            // An unknown school throws inside the try, so fehler rolls back and returns the
            // message.
            Schule schule = repo.findSchule(idSchule).orElseThrow(() -> new IllegalArgumentException("Schule " + idSchule + " nicht gefunden"));
            // Unterrichte, die der Lehrer schon hat, und die, die nicht mehr in der Zeile stehen
            Map<String, LkDto> alt = repo.findLkDto(dto.getName(), idSchule, idSchuljahr).stream()
                    .collect(Collectors.toMap(lk -> key(lk.getKlasse(), lk.getKuerzel()), lk -> lk, (a, b) -> a));
            // Both sets use key(), so "1a:AM" and "1A:am" are the same assignment; among duplicate
            // existing rows, alt keeps the first.
            Set<String> neu = dto.getUnterrichtsList().stream().map(u -> key(u.getKlasse(), u.getGegenstand())).collect(Collectors.toSet());
            // weg holds the existing assignments whose key no longer appears in the line, sorted
            // by key so the warning lists them in a stable order.
            List<LkDto> weg = alt.keySet().stream().filter(key -> !neu.contains(key)).sorted().map(alt::get).collect(Collectors.toList());
            // Only assignments with at least one activity or assessment count as in use. For
            // example, 2 activities and 0 assessments give "1A AM (2 Aktivitäten, 0
            // Beurteilungen)".
            String verwendet = weg.stream().filter(lk -> lk.getAnzActivities() + lk.getAnzBeurteilungen() > 0)
                    .map(lk -> lk.getKlasse() + " " + lk.getKuerzel() + " (" + lk.getAnzActivities() + " Aktivitäten, " + lk.getAnzBeurteilungen() + " Beurteilungen)")
                    .collect(Collectors.joining(", "));
            // Without force the transaction is rolled back and nothing changes; with force the
            // assignments in weg are removed further down.
            if (!verwendet.isEmpty() && !force) {
                utx.rollback();
                return msg(false, MsgType.WARNING, "Folgende Unterrichte werden noch verwendet und würden gelöscht: " + verwendet);
            }

            // mapToLehrer gets null for an unknown user; an id of 0 then marks a new entity that
            // still has to be persisted.
            User user = mappers.mapToLehrer(repo.findUser(dto.getName()).orElse(null), dto, schule);
            if (user.getId() == 0) em.persist(user);

            Map<String, Gegenstand> gegMap = gegenstandMap(repo);
            // Subjects named in the line are created only if their short name is not yet in the
            // database.
            dto.getGegenstaendsList().forEach(g -> neuerGegenstand(g, gegMap, mappers));

            // Existing classes of the school year, indexed by name ignoring case; when names
            // repeat, the first class is kept.
            Map<String, Klasse> klassenMap = repo.findKlassen(idSchuljahr, idSchule).stream()
                    .collect(Collectors.toMap(Klasse::getName, k -> k, (a, b) -> a, () -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER)));
            Map<String, Abteilung> abteilungsMap = new HashMap<>();
            // putIfAbsent keeps the first department when a short name repeats.
            Abteilung.findAbteilungenBySchule(idSchule, em).forEach(a -> abteilungsMap.putIfAbsent(a.getKurzBezeichnung(), a));
            Schuljahr sj = em.find(Schuljahr.class, idSchuljahr);
            for (KlasseImportDto kDto : dto.getKlassenList()) {
                // Classes with an empty name or an existing name (ignoring case) are skipped. New
                // ones are added to klassenMap so that mapToLk can find them.
                if (kDto.getName().isEmpty() || klassenMap.containsKey(kDto.getName())) continue;
                Klasse k = mappers.mapToKlasse(null, kDto, abteilungsMap, Collections.emptyMap(), Collections.emptyMap(), sj);
                // Throwing here rolls back the whole import, including the user and subjects
                // already persisted.
                if (k.getAbteilung() == null) throw new IllegalArgumentException("Abteilung " + abteilung + " nicht gefunden");
                em.persist(k);
                klassenMap.put(k.getName(), k);
            }

            // userMap holds only this teacher, so every new assignment is attached to this user.
            Map<String, User> userMap = Map.of(user.getName(), user);
            for (UnterrichtImportDto u : dto.getUnterrichtsList()) {
                String key = key(u.getKlasse(), u.getGegenstand());
                // neu.remove returns false for a key already handled, so an assignment listed
                // twice in the line is created only once. Assignments already in alt are left
                // untouched.
                if (alt.containsKey(key) || !neu.remove(key)) continue;   // vorhanden oder doppelt
                LehrerKlasse lk = mappers.mapToLk(null, u, gegMap, userMap, klassenMap);
                // Adding lk to its class's collection keeps the in-memory Klasse consistent with
                // the database within this transaction.
                lk.getKlasse().getLehrerKlasses().add(lk);
                em.persist(lk);
            }

            // Aktivitäten und Beurteilungen bleiben gespeichert, verlieren aber ihren Unterricht
            for (LkDto dtoWeg : weg)
                for (LehrerKlasse lk : repo.findLehrerKlassen(dtoWeg)) {
                    // Activities are detached with a native update that bypasses the persistence
                    // context, which is why the Activity second-level cache is evicted after the
                    // commit. Assessments, class assessments and grades are detached through their
                    // entities before lk is removed.
                    em.createNativeQuery("update activity set idLk = null where idLk = ?").setParameter(1, lk.getId()).executeUpdate();
                    lk.getBeurteilungen().forEach(b -> b.setLehrerKlasse(null));
                    lk.getKlassenBeurteilungen().forEach(b -> b.setLehrerKlasse(null));
                    lk.getNoten().forEach(n -> n.setLehrerKlasse(null));
                    lk.getKlasse().getLehrerKlasses().remove(lk);
                    em.remove(lk);
                }
            utx.commit();
            // The cache is evicted only when assignments were removed, and only after a successful
            // commit.
            if (!weg.isEmpty()) em.getEntityManagerFactory().getCache().evict(Activity.class);
            return msg(true, MsgType.OK, "Lehrer " + dto.getName() + " gespeichert");
        } catch (Exception e) {
            return fehler(e);
        }
    }

    /** Unterricht als Klasse:Kürzel, ohne Groß-/Kleinschreibung wie in der Datenbank */
    private static String key(String klasse, String kuerzel) {
        // For example, key("1ahet", "Am") gives "1AHET:AM".
        return (klasse + ":" + kuerzel).toUpperCase();
    }

    /** die Gegenstände der Datenbank nach Kürzel (ohne Groß-/Kleinschreibung) */
    private static Map<String, Gegenstand> gegenstandMap(ConfigImportRepository repo) {
        // When short names repeat, the first subject is kept; the case-insensitive TreeMap lets
        // "am" find "AM".
        return repo.findGegenstaende().stream().collect(Collectors.toMap(Gegenstand::getKuerzel, Function.identity(), (a, b) -> a, () -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER)));
    }

    /** legt den Gegenstand an, wenn sein Kürzel noch nicht in gegMap ist */
    private void neuerGegenstand(GegenstandImportDto gDto, Map<String, Gegenstand> gegMap, Mappers mappers) {
        // Empty short names and names already in gegMap (ignoring case) are skipped, so a subject
        // listed twice is created only once.
        if (gDto.getKuerzel().isEmpty() || gegMap.containsKey(gDto.getKuerzel())) return;
        Gegenstand g = mappers.mapToGegenstand(null, gDto);
        g.setId(0);   // neu: die id vergibt die Datenbank
        em.persist(g);
        gegMap.put(g.getKuerzel(), g);
    }

    private ObjAndMsg<Boolean> fehler(Exception e) {
        // Rollback errors are swallowed, for example when no transaction is active, so the message
        // of the original exception is still returned.
        try { utx.rollback(); } catch (Exception ex) { }
        // String.valueOf turns a null message into the text "null" instead of failing.
        return msg(false, MsgType.ERROR, String.valueOf(e.getMessage()));
    }

    private static ObjAndMsg<Boolean> msg(boolean ok, MsgType type, String text) {
        // ok becomes obj of the result, and type and text become its Meldung.
        return new ObjAndMsg<>(ok, new ObjAndMsg.Meldung(type, text));
    }
}
