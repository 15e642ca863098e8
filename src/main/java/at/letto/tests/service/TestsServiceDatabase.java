package at.letto.tests.service;

import java.util.Set;

/**
 * Änderungen an den Testdaten in der Datenbank
 */
public class TestsServiceDatabase {

    /** aktualisiert die als JSON gespeicherten Testantworten */
    public void updateTestAntwortJson() {
        throw new UnsupportedOperationException();
    }

    /** legt für alle Schüler der Tests die fehlenden Testversuche an */
    public void insertNotwendigeSchuelerVersuche(Set<Integer> idTests) {
        throw new UnsupportedOperationException();
    }
}
