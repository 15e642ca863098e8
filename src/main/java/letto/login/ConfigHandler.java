package letto.login;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * Hält die Konfiguration des angemeldeten Benutzers (Klassen, Gegenstände) und lädt sie nach Änderungen neu
 */
@Named
@SessionScoped
public class ConfigHandler implements Serializable {

    private static final long serialVersionUID = 1L;

    /** lädt die Konfiguration neu */
    public void init() {
        throw new UnsupportedOperationException();
    }
}
