package at.letto.config;

import at.letto.config.dto.AbteilungDto;
import at.letto.config.dto.GegenstandImportDto;
import at.letto.repositories.Repository;

import daten.database.Schule;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

/**
 * Datenbankzugriffe für den Import von Schulen, Klassen, Gegenständen und Lehrern
 */
public class ConfigImportRepository extends Repository {

    public ConfigImportRepository(EntityManager em, UserTransaction utx) {
        super(em, utx);
    }

    /** id des Schuljahres, in dem das Datum liegt */
    public int findIdSchuljahr(Date date) {
        throw new UnsupportedOperationException();
    }

    public Optional<Schule> findSchule(int idSchule) {
        throw new UnsupportedOperationException();
    }

    /** alle Gegenstände der Datenbank */
    public List<GegenstandImportDto> findGegenstaendeAllDto() {
        throw new UnsupportedOperationException();
    }

    /** die Gegenstände, die an der Schule verwendet werden */
    public List<GegenstandImportDto> findGegenstaendeSchuleDto(int idSchule) {
        throw new UnsupportedOperationException();
    }

    public List<AbteilungDto> findAbteilungenDtoSchule(int idSchule) {
        throw new UnsupportedOperationException();
    }

    /** Namen der Klassen einer Abteilung (Kurzbezeichnung) in Schuljahr und Schule */
    public List<String> findKlassenNames(int idSchuljahr, int idSchule, String abteilung) {
        throw new UnsupportedOperationException();
    }
}
