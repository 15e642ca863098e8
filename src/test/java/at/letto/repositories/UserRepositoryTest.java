/*
 * Checks UserRepository.saveEntity on letto_test. A class with id 0 is inserted and both it and
 * its teacher assignment receive ids, while a second object carrying a stored id is merged over
 * that row. em.clear() makes the final find read from the database instead of returning the cached
 * instance, and the last assertion checks that no transaction is left open.
 */
package at.letto.repositories;

import static org.junit.jupiter.api.Assertions.*;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import daten.database.Klasse;
import daten.database.LehrerKlasse;
import daten.database.TestDb;

/** UserRepository.saveEntity, as the course copy calls it, on letto_test */
class UserRepositoryTest {

    @Test
    void saveEntityPersistsNewAndMergesStored() throws Exception {
        EntityManager em = TestDb.em();
        UserRepository repo = new UserRepository(em, TestDb.utx(em));
        Klasse k = new Klasse();
        k.setName("3AHET");
        LehrerKlasse lk = new LehrerKlasse();
        lk.setKlasse(k);
        // Both sides of the link are set; only k is saved, yet lk must get an id too.
        k.getLehrerKlasses().add(lk);
        repo.saveEntity(k);   // id 0: new class with its teacher assignment
        assertTrue(k.getId() > 0 && lk.getId() > 0);
        Klasse copy = new Klasse();
        copy.setId(k.getId());
        copy.setName("4AHET");
        repo.saveEntity(copy);   // stored id: merged
        em.clear();
        assertEquals("4AHET", em.find(Klasse.class, k.getId()).getName());
        assertFalse(em.getTransaction().isActive());
    }
}
