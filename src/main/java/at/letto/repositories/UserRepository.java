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

    /**
     * Speichert die Entity in einer eigenen Transaktion: eine neue (id 0) wird angelegt, eine
     * gespeicherte übernommen. Bei einem Fehler wird die Transaktion zurückgerollt.
     */
    public void saveEntity(Object entity) {
        Object id = em.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
        try {
            utx.begin();
            if (id == null || ((Number) id).longValue() == 0) em.persist(entity);
            else em.merge(entity);
            utx.commit();
        } catch (Exception e) {
            try { utx.rollback(); } catch (Exception ex) {}
            throw new RuntimeException(e);
        }
    }
}
