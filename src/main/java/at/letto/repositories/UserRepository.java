package at.letto.repositories;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

/**
 * Repository für Benutzer und ihre Klassen.
 */
public class UserRepository extends Repository {

    public UserRepository(EntityManager em, UserTransaction utx) {
        super(em, utx);
    }
}
