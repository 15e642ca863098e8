package letto.login;

import daten.database.Schule;
import daten.database.User;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.Vector;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import letto.components.Msg;

import letto.login.pam.AuthenticationResult;
import letto.login.pam.PAMAD;
import letto.login.pam.PAMActiveDirectory;
import letto.login.pam.PAMLDAP;
import letto.login.pam.PAMLDAPKL;
import letto.login.pam.PamConnector;
import lombok.Getter;
import lombok.Setter;
import melnoRa.dialoge.ConfigBean;
import melnoRa.neu.Toolbar;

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
    /** Benutzername und Passwort des Anmeldeformulars */
    private String name;
    private String password;

    @PersistenceContext private EntityManager em;
    @Inject private ConfigBean config;
    @Inject private ConfigHandler configHandler;
    @Inject private Toolbar toolbar;

    /**
     * Anmeldung: das Passwort wird mit dem gespeicherten Passwort des Benutzers geprüft, sonst über das
     * AD bzw. LDAP der Einstellungen (ADServer, LDAPServer, domain, LDAPparams), wenn sie eines nennen.
     * Bei Erfolg geht es zur Hauptseite.
     */
    public void login() {
        User u = em.createNamedQuery("User.find", User.class).setParameter("name", name).getResultStream().findFirst().orElse(null);
        if (u == null || !(u.checkPasswort(password) || checkAuthenticationParams(name, password, false, new Vector<>(),
                (String) config.get("ADServer"), (String) config.get("LDAPServer"), (String) config.get("domain"), (String) config.get("LDAPparams")))) {
            Msg.err("Benutzername oder Passwort ist falsch!", "");
            return;
        }
        user = u;
        schule = u.getSchule();
        licence = em.createQuery("select g.text from GlobalConfig g where g.name = 'lizenz' and g.schule = :schule", String.class)
                .setParameter("schule", schule).getResultStream().findFirst().orElse(null);
        configHandler.init();
        toolbar.reload(false);
        redirect("main.jsf");
    }

    public int getIdSchule() {
        return schule == null ? 0 : schule.getId();
    }

    /** @return true, wenn der angemeldete Benutzer Administrator ist */
    public boolean checkAdmin() {
        return user != null && Boolean.TRUE.equals(user.getIsAdmin());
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

    /** leitet den Browser auf die angegebene Seite der Anwendung um */
    public static void redirect(String page) {
        ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
        try {
            ec.redirect(ec.getRequestContextPath() + "/" + page);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
