/*
 * Checks a password by binding to an LDAP or Active Directory server as the domain-prefixed user.
 * The constructor normalizes the domain, builds the JNDI environment from the URL and an optional
 * parameter string, and records in initResult whether a URL was given. checkPassword reuses that
 * environment, writing the principal and credentials into it on each call.
 */
package letto.login.pam;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import letto.login.pam.AuthenticationResult.RESULT;

public class PAMAD implements PamConnector {
    /**
     * Either empty or ending in a backslash or slash, so that domain+user forms the principal
     * directly.
     */
    String domain      = "";
    Hashtable<String, String> env = new Hashtable<String, String>();
    /**
     * Holds the constructor's outcome and the info text; checkPassword returns this very object
     * when setup failed.
     */
    private AuthenticationResult initResult = new AuthenticationResult();

    /**
     * Login über AD-Schnittstelle (ActiveDirectory) z.B. MS-Domain-Controller
     * @param domain    Anmelde-Domain e.g.: "student"   moegliche Formate "mydomain", "mydomain\\" oder "mydomain/" oder "" (der Domain\ wird bei bedarf ergaenzt)
     * @param url       LDAP-Url des AD-Controllers e.g.: "ldap://192.168.2.111/"
     * @param parameters Parameter fuer die LDAP-Parameter, mit ";" getrennt. Z.B.:
     * <ul>
     * <li><b>Benutzer im AD:</b>  AUTH=simple;REFERRAL=follow;ATTRIBUTES_BINARY=objectGUID objectSid</li>
     * <li><b>AD mit password-salt:</b> AUTH=DIGEST-MD5;REFERRAL=follow;ATTRIBUTES_BINARY=objectGUID objectSid</li>
     * </ul>
     */
    public PAMAD(String domain,String url, String parameters) {
        if (domain==null) domain = "";
        if (url==null) url = "";
        if (parameters==null) parameters = "";
        domain = domain.trim();
        // Normalizes the domain: "mydomain" becomes "mydomain\\", "mydomain/" and "mydomain\\"
        // stay as they are, and "" stays empty, so the principal is then the bare user name.
        if (domain.endsWith("\\") || domain.endsWith("/")) {
            this.domain = domain;
        } else if (domain.length()>0) {
            this.domain = domain+"\\" ;
        } else {
            this.domain =  domain;
        }
        url = url.trim();
        parameters = parameters.trim();

        // Initialisieren des Kontextes mit den uebergebbaren Parametern:
        initResult.info = "PAM-LDAP: url:" + url;
        env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL,url);
        // einfuegen der erweiteren (zusaetzlichen) Parameter in die LDAP-Initialisierung:

        for (String p : parameters.split(";")) {
            // Only entries of the form name=value with exactly one "=" are used, so "AUTH=simple"
            // is applied while "AUTH" or a value that itself contains "=" is skipped. Names are
            // matched in uppercase, and unknown names are ignored.
            String px[] = p.split("=");
            if (px.length != 2) continue;
            String name = px[0].toUpperCase();
            String wert = px[1];
            switch (name) {
                case "SECURITY_AUTHENTICATION":
                // Each recognized parameter sets one JNDI property, and several aliases map to the
                // same property. Its value is appended to initResult.info, so
                // "AUTH=simple;REFERRAL=follow" adds " SECURITY_AUTHENTICATION:simple
                // REFERRAL:follow".
                case "AUTH":                                    env.put(Context.SECURITY_AUTHENTICATION, wert); initResult.info+=" SECURITY_AUTHENTICATION:"+wert;  break;
                case "REFERRAL":                                env.put(Context.REFERRAL,wert);                        initResult.info+=" REFERRAL:"+wert;  break;
                case "JAVA.NAMING.LDAP.ATTRIBUTES.BINARY":
                case "BINARY":
                case "ATTRIBUTES_BINARY":                       env.put("java.naming.ldap.attributes.binary",wert);    initResult.info+=" ATTRIBUTES_BINARY:"+wert;  break;
                case "SECURITY_PROTOCOL":                       env.put(Context.SECURITY_PROTOCOL, wert);              initResult.info+=" SECURITY_PROTOCOL:"+wert;  break;
                case "JAVA.NAMING.LDAP.FACTORY.SOCKET":
                case "SOCKET":
                case "FACTORY_SOCKET":                          env.put("java.naming.ldap.factory.socket",wert);       initResult.info+=" FACTORY_SOCKET:"+wert;  break;
            }
        }
        // Only a blank URL counts as a setup failure; whether the server can be reached shows up
        // only in checkPassword.
        if (env.get(Context.PROVIDER_URL)==null || env.get(Context.PROVIDER_URL).trim().length()<1) {
            initResult.result = RESULT.SERVER_NOT_FOUND;
        } else {
            initResult.result = RESULT.OK;
        }
    }

    @Override
    public AuthenticationResult checkPassword(String user, String password) {
        AuthenticationResult result = new AuthenticationResult();
        result.info = initResult.info + " user:" + user;
        // On a setup failure the shared initResult is returned, whose info does not contain the
        // user name.
        if (!initResult.ok()) {
            result = initResult;
        } else if (password == null || password.isEmpty()) {
            // ein leeres Passwort waere eine anonyme Anmeldung, die der Server annimmt
            result.msg="Authentication error : empty password";
            result.result = RESULT.PASSWORD_FAIL;
        } else {
            try {
                env.put(Context.SECURITY_PRINCIPAL,domain+user);
                env.put(Context.SECURITY_CREDENTIALS,password);
                DirContext ctx = new InitialDirContext(env);
                try {
                    // Reading the root entry makes the server act on the bound session. The
                    // finally block closes the context even when this read fails.
                    ctx.getAttributes("",null);
                } finally {
                    ctx.close();
                }
                result.msg="ACCEPTED";
                result.result = RESULT.OK;
            } catch (Exception e)  {
                if (e instanceof NamingException)
                    result.msg="Authentication error :" + e.getLocalizedMessage();
                else
                    result.msg="unknown Authentication error :" + e.toString();
                // Every exception, including connection problems, ends up as PASSWORD_FAIL, and
                // only the message tells the cases apart.
                result.result = RESULT.PASSWORD_FAIL;
            }
        }
        return result;
    }
}
