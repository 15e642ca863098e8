/*
 * Copies import DTO values onto persistence entities for subjects, classes, departments, teachers,
 * teaching assignments and students. When null is passed in place of an entity, a fresh one is
 * created, so the same methods serve both insert and update. References to other entities are
 * resolved through lookup maps supplied by the caller, keyed by a text or id field of the DTO, so
 * those maps must be filled before mapping; a key that is not in a map sets the reference to null.
 * Only the department mapper uses the repository, to find the school by its id.
 */
package at.letto.config.service;

import at.letto.config.ConfigImportRepository;
import at.letto.config.dto.AbteilungDto;
import at.letto.config.dto.GegenstandImportDto;
import at.letto.config.dto.KlasseImportDto;
import at.letto.config.dto.LehrerImportDto;
import at.letto.config.dto.LehrerImportSimpleDto;
import at.letto.config.dto.StudentImportDto;
import at.letto.config.dto.UnterrichtImportDto;
import at.letto.tools.ENCRYPT;

import daten.database.Abteilung;
import daten.database.Gegenstand;
import daten.database.Klasse;
import daten.database.LehrerKlasse;
import daten.database.Lehrplan;
import daten.database.SchuelerKlasse;
import daten.database.SchulTyp;
import daten.database.Schule;
import daten.database.Schuljahr;
import daten.database.User;

import java.util.Map;
import java.util.UUID;

public class Mappers {

    private ConfigImportRepository configImportRepository;

    public Mappers(ConfigImportRepository configImportRepository) {
        this.configImportRepository = configImportRepository;
    }

    /**
     * Overwrites id, abbreviation and name, so the entity takes the DTO's id; gDto is read without
     * a null check and must be present.
     */
    public Gegenstand mapToGegenstand(Gegenstand g, GegenstandImportDto gDto) {
        if (g == null)
            g = new Gegenstand();
        g.setId(gDto.getId());
        g.setKuerzel(gDto.getKuerzel());
        g.setName(gDto.getName());
        return g;
    }

    /**
     * When kDto is null, the entity (or a new empty one) is returned untouched. Otherwise each
     * reference is looked up in its map, and an unknown key replaces the old reference with null
     * rather than keeping it.
     */
    public Klasse mapToKlasse(Klasse k, KlasseImportDto kDto, Map<String, Abteilung> abteilungsMap, Map<Integer, Lehrplan> lehrplanMap, Map<String, SchulTyp> schultypMap, Schuljahr sj) {
        if (k == null)
            k = new Klasse();
        if (kDto == null)
            return k;
        k.setSchuljahr(sj);
        k.setAbteilung(abteilungsMap.get(kDto.getAbteilung()));
        k.setLehrplan(lehrplanMap.get(kDto.getIdLehrplan()));
        k.setSchultyp(schultypMap.get(kDto.getTyp()));
        k.setName(kDto.getName());
        k.setSemester(kDto.getSemester());
        // Schulstufe arrives as text: "3" becomes 3, while null or non-numeric text throws here
        // and the previously stored Schulstufe stays unchanged.
        try {
            k.setSchulstufe(Integer.parseInt(kDto.getSchulstufe()));
        } catch (Exception ex) {
            // keine Schulstufe angegeben
        }
        k.setAlias(kDto.getAlias());
        return k;
    }

    /**
     * Looks up the school by aDto's school id. If no school is found, the entity is returned
     * without any DTO field copied; otherwise the three-argument overload does the copying.
     */
    public Abteilung mapToAbteilung(Abteilung a, AbteilungDto aDto) {
        if (a == null)
            a = new Abteilung();
        if (aDto == null)
            return a;

        Schule schule = configImportRepository.findSchule(aDto.getIdSchule()).orElse(null);
        if (schule == null)
            return a;
        return mapToAbteilung(a, schule, aDto);
    }
    /**
     * Sets the school to s exactly as given, null included, then copies naming and contact fields
     * from the DTO.
     */
    public Abteilung mapToAbteilung(Abteilung a, Schule s, AbteilungDto aDto) {
        if (a == null)
            a = new Abteilung();
        if (aDto == null)
            return a;
        a.setSchule(s);
        a.setAv(aDto.getAv());
        a.setEmail(aDto.getEmail());
        a.setInfo(aDto.getInfo());
        a.setKurzBezeichnung(aDto.getKurzBezeichnung());
        a.setName(aDto.getName());
        a.setTelefon(aDto.getTelefon());
        a.setWeb(aDto.getWeb());
        return a;
    }

    /**
     * Marks the user as teacher only and copies personal data. Password handling runs in two
     * steps: a user with id 0 first gets a random hashed password, and then a simple-import DTO
     * with a non-empty password can override it.
     */
    public User mapToLehrer(User l, LehrerImportDto lDto, Schule s) {
        if (l == null)
            l = new User();
        if (lDto == null)
            return l;
        l.setIsTeacher(true);
        l.setIsStudent(false);
        l.setSchule(s);
        l.setName(lDto.getName());
        l.setNachname(lDto.getNachname());
        l.setVorname(lDto.getVorname());
        l.setEmail(lDto.getMail());
        l.setSVNr(lDto.getSvn());
        if (l.getId() == 0) {
            // neues, zufaelliges Passwort bei Neuanlage: angemeldet wird mit dem Passwort des Imports oder ueber AD/LDAP
            String pwd = ENCRYPT.md5falsch(UUID.randomUUID().toString());
            l.setTempPasswort(pwd);
            l.setPasswort(pwd);
        }
        // The import password is hashed and written to both fields only when it differs from the
        // stored hash, so reimporting the same password leaves the temporary password as it is.
        if (lDto instanceof LehrerImportSimpleDto) {
            LehrerImportSimpleDto l1 = (LehrerImportSimpleDto) lDto;
            if (!l1.getPasswort().isEmpty()) {
                String pwd = ENCRYPT.md5falsch(l1.getPasswort());
                if (!l.getPasswort().equals(pwd)) {
                    l.setTempPasswort(pwd);
                    l.setPasswort(pwd);
                }
            }
        }
        return l;
    }

    /**
     * Links teacher, class and subject through the DTO's keys; a key missing from its map yields a
     * null reference.
     */
    public LehrerKlasse mapToLk(LehrerKlasse lk, UnterrichtImportDto dto, Map<String, Gegenstand> gegList, Map<String, User> userList, Map<String, Klasse> klassenList) {
        if (lk == null)
            lk = new LehrerKlasse();
        if (dto == null)
            return lk;
        lk.setUser(userList.get(dto.getLehrer()));
        lk.setKlasse(klassenList.get(dto.getKlasse()));
        lk.setGegenstand(gegList.get(dto.getGegenstand()));
        return lk;
    }

    /**
     * School, name and Sokrates id are set only when a new user is created and stay untouched for
     * existing users. Email, names and the student-only role are overwritten on every call.
     */
    public User mapToSchueler(User s, StudentImportDto dto, Map<String, Klasse> klassenMap, Schule schule) {
        if (s == null) {
            s = new User();
            s.setSchule(schule);
            s.setName(dto.getName());
            s.setSokratesID(dto.getSchuelerkennzahl());
        }
        if (dto == null)
            return s;
        Klasse k = klassenMap.get(dto.getKlasse());
        // Schülerklasse nur anlegen, wenn der Schüler noch nicht in dieser Klasse ist
        if (!s.getSchuelerKlasses().stream().anyMatch(sk -> sk.getKlasse() != null && sk.getKlasse().equals(k))) {
            SchuelerKlasse sk = new SchuelerKlasse();
            sk.setKlasse(k);
            // Both sides of the association are updated, so the class and the user each see the
            // new enrolment in memory.
            if (k != null)
                k.getSchuelerKlasses().add(sk);
            else
                System.out.println("Klassenfehler");
            sk.setUser(s);
            s.getSchuelerKlasses().add(sk);
        }
        s.setIsStudent(true);
        s.setIsTeacher(false);
        s.setEmail(dto.getEmail());
        s.setNachname(dto.getFamilienname());
        s.setVorname(dto.getVorname());
        return s;
    }
}
