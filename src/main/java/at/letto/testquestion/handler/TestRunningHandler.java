package at.letto.testquestion.handler;

import at.letto.tests.dto.TestVersuchDto;

import java.io.Serializable;
import java.util.Date;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import lombok.Getter;
import lombok.Setter;
import letto.config.application.ConfigApplication;

/**
 * Steuert den laufenden Testversuch eines Benutzers
 */
@Named("trApi")
@SessionScoped
@Getter
@Setter
public class TestRunningHandler implements Serializable {

    private static final long serialVersionUID = 1L;

    /** laufender Testversuch oder null */
    private TestVersuchDto testVersuch;
    /** Ergebnis der Validierung des questionForm */
    private boolean validation = true;
    /** nur bereits gestartete Testversuche berücksichtigen */
    private boolean onlyStarted;

    /** beendet den laufenden Testversuch als Fokusverlust, wenn der Client nicht mehr antwortet */
    public void focusLostNoResponse() {
        if (testVersuch == null) return;
        ConfigApplication.services.testsServiceDatabase.focusLost(testVersuch.getId(), "keine Antwort vom Client, Testversuch beendet");
        testVersuch = null;
    }

    /** legt einen Testversuch für den Benutzer an, der damit läuft, und liefert seine id */
    public int createTestVersuch(int idUser, int idTest) {
        int id = ConfigApplication.services.testsServiceDatabase.insertTestVersuch(idTest, idUser, new Date());
        testVersuch = ConfigApplication.repos.testsRepository.findTestVersuchDto(id).orElse(null);
        return id;
    }
}
