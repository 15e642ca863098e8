package letto.login.pam;

public class AuthenticationResult {
    public enum RESULT {
        OK,                         // Passwort OK
        SERVER_NOT_FOUND,           // Verbindung zum Login-Server nicht gelungen
        USER_UNKNOWN,
        PASSWORD_FAIL,              // Passwort ungültig
        NO_AUTHENTIFICATION          // Authentifizierung als nicht gelungen gewertet
    }
    public RESULT result;
    /**
     * Beschreibung zur verwendeten PAM
     */
    public String info;

    /* *
     * allfällige Fehlermeldung
     */
    public String msg;

    public AuthenticationResult() {
        msg="";
        info="";
        result=RESULT.NO_AUTHENTIFICATION;

    }

    public AuthenticationResult(boolean ok, String info, String msg) {
        this.result = ok ? RESULT.OK : RESULT.NO_AUTHENTIFICATION;
        this.info = info;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return info + " :: " + result + " :: " + msg;
    }

    public boolean ok() {
        return result==RESULT.OK;
    }
}
