package letto.login;

import daten.database.Schule;
import daten.database.User;

import java.io.Serializable;
import java.util.Vector;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import letto.login.pam.AuthenticationResult;
import letto.login.pam.PAMAD;
import letto.login.pam.PAMActiveDirectory;
import letto.login.pam.PAMLDAP;
import letto.login.pam.PAMLDAPKL;
import letto.login.pam.PamConnector;
import lombok.Getter;
import lombok.Setter;

/**
 * Login-Bean der Sitzung: angemeldeter Benutzer, seine Schule und die Lizenz
 */
@Named
@SessionScoped
@Getter
@Setter
public class Login implements Serializable {

    private static final long serialVersionUID = 1L;

    /** angemeldeter Benutzer */
    private User user;
    /** Schule des angemeldeten Benutzers */
    private Schule schule;
    /** Lizenz der Schule */
    private String licence;

    public int getIdSchule() {
        return schule == null ? 0 : schule.getId();
    }

    /** @return true, wenn der angemeldete Benutzer Administrator ist */
    public boolean checkAdmin() {
        throw new UnsupportedOperationException();
    }

    /**
     * Prüft Benutzer und Passwort über AD und LDAP mit den angegebenen Serverparametern: AD-Server
     * (PAMActiveDirectory), LDAP-Server mit LDAP-Parametern (PAMAD), mit Domain (PAMLDAPKL) und allein (PAMLDAP)
     * @param allChecks false: Abbruch nach dem ersten erfolgreichen Versuch
     * @param results  nimmt das Ergebnis jedes Versuchs auf
     * @return         true, wenn ein Versuch erfolgreich war
     */
    public boolean checkAuthenticationParams(String user, String pwd, boolean allChecks, Vector<AuthenticationResult> results,
                                             String ADServer, String LDAPServer, String domain, String LDAPparams) {
        Vector<PamConnector> pams = new Vector<>();
        if (notEmpty(ADServer)) pams.add(new PAMActiveDirectory(ADServer));
        if (notEmpty(LDAPServer)) {
            if (notEmpty(LDAPparams)) pams.add(new PAMAD(domain, LDAPServer, LDAPparams));
            if (notEmpty(domain)) pams.add(new PAMLDAPKL(domain, LDAPServer));
            pams.add(new PAMLDAP(LDAPServer));
        }
        boolean ok = false;
        for (PamConnector pam : pams) {
            AuthenticationResult result = pam.checkPassword(user, pwd);
            results.add(result);
            if (result.ok()) {
                ok = true;
                if (!allChecks) break;
            }
        }
        return ok;
    }

    private static boolean notEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** leitet den Browser auf die angegebene Seite um */
    public static void redirect(String page) {
        throw new UnsupportedOperationException();
    }
}
