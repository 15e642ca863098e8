package at.letto.config.service;

import at.letto.config.dto.LehrerImportSingleDto;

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
        throw new UnsupportedOperationException();
    }
}
