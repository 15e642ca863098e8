package at.letto.testquestion.handler;

import at.letto.tests.dto.TestVersuchDto;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import lombok.Getter;
import lombok.Setter;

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

    /** beendet den Testversuch, wenn der Client nicht mehr antwortet */
    public void focusLostNoResponse() {
        throw new UnsupportedOperationException();
    }

    /** legt einen Testversuch für den Benutzer an und liefert seine id */
    public int createTestVersuch(int idUser, int idTest) {
        throw new UnsupportedOperationException();
    }
}
