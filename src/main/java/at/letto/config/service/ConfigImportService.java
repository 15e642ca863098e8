package at.letto.config.service;

import at.letto.config.dto.GegenstandImportDto;
import at.letto.dto.ObjAndMsg;

import java.util.List;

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
        throw new UnsupportedOperationException();
    }

    /**
     * Importiert einen Lehrer im letto-Format name;nachname;vorname;klasse:geg1,geg2-klasse2:geg3;passwort
     * @param force  Lehrer-Klassen-Zuordnungen auch löschen, wenn sie schon verwendet werden
     * @return       WARNING, wenn nur mit force gespeichert werden kann
     */
    public ObjAndMsg<Boolean> importLehrerSingle(String lehrer, int idSchule, int idSchuljahr, String abteilung, boolean force) {
        throw new UnsupportedOperationException();
    }
}
