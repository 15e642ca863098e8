package at.letto.repositories;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

/**
 * Basis der Repositories: hält den EntityManager und die UserTransaction, mit denen die
 * abgeleiteten Klassen ihre Abfragen und Transaktionen ausführen.
 */
public class Repository {

    protected EntityManager em;
    protected UserTransaction utx;

    public Repository(EntityManager em, UserTransaction utx) {
        this.em = em;
        this.utx = utx;
    }
}
