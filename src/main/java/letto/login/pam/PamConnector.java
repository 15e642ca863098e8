package letto.login.pam;

/**
 * Schnittstelle zur Passwortpruefung eines Benutzers
 */
public interface PamConnector {
    public AuthenticationResult checkPassword(String user, String passwd);
}
