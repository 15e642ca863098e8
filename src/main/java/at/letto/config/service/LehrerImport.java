/*
 * Builds a LehrerImportSingleDto for a teacher from the database: the user's names and temporary
 * password, and for each class in the school year the subjects taught there with their counts of
 * activities and assessments. A user who is not marked as a teacher is treated like an unknown
 * name.
 */
package at.letto.config.service;

import at.letto.config.ConfigImportRepository;
import at.letto.config.dto.GegenstandImportDto;
import at.letto.config.dto.KlasseMitGegenstaenden;
import at.letto.config.dto.LehrerImportSingleDto;
import at.letto.config.dto.LkDto;

import java.util.Objects;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

/**
 * Lädt einen Lehrer mit seinen Klassen und Gegenständen für den Lehrer-Import
 */
public class LehrerImport {

    private EntityManager em;
    private UserTransaction utx;

    public LehrerImport(EntityManager em, UserTransaction utx) {
        this.em = em;
        this.utx = utx;
    }

    /** @return Lehrer mit seinen Klassen im Schuljahr oder null, wenn er nicht gefunden wurde */
    public LehrerImportSingleDto loadLehrer(String name, int idSchule, int idSchuljahr) {
        ConfigImportRepository repo = new ConfigImportRepository(em, utx);
        // Only users whose isTeacher is Boolean.TRUE pass, so null or false gives null. A null
        // last name, first name or password becomes "" through orEmpty.
        LehrerImportSingleDto lehrer = repo.findUser(name).filter(u -> Boolean.TRUE.equals(u.getIsTeacher()))
                .map(u -> new LehrerImportSingleDto(u.getName(), orEmpty(u.getNachname()), orEmpty(u.getVorname()), orEmpty(u.getTempPasswort())))
                .orElse(null);
        if (lehrer == null) return null;
        KlasseMitGegenstaenden k = null;
        for (LkDto lk : repo.findLkDto(name, idSchule, idSchuljahr)) {   // nach Klassen sortiert
            // findLkDto orders rows by class name, so rows of one class are consecutive, and a new
            // KlasseMitGegenstaenden starts only when the name changes. For example, the rows
            // 1A/AM, 1A/D and 2B/AM give two classes.
            if (k == null || !k.getName().equals(lk.getKlasse())) {
                k = new KlasseMitGegenstaenden(lk.getKlasse());
                lehrer.getKlassen().add(k);
            }
            k.getGegenstaende().add(new GegenstandImportDto(lk.getIdGegenstand(), lk.getKuerzel(), lk.getGegenstand(), lk.getAnzActivities(), lk.getAnzBeurteilungen()));
        }
        return lehrer;
    }

    private static String orEmpty(String text) {
        return Objects.toString(text, "");
    }
}
