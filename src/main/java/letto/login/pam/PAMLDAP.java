/*
 * Checks a password in two steps: an anonymous subtree search finds the user's full DN by cn, and
 * a bind with that DN and the password then proves the password. The constructor prepares the
 * shared properties, switching to SSL with simple authentication for ldaps URLs. checkPassword
 * calls findUser first and binds only when a DN was found.
 */
package letto.login.pam;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import letto.login.pam.AuthenticationResult.RESULT;

public class PAMLDAP implements PamConnector {

    Properties props = new Properties();
    private AuthenticationResult initResult = new AuthenticationResult();

    /**
     * Login über LDAP-Server, bei "ldaps://" wird SSL verwendet
     */
    public PAMLDAP(String url) {
        if (url==null) url = "";
        url = url.trim();

        // Initialisieren des Kontextes mit den uebergebbaren Parametern:
        props = new Properties();
        props.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        props.put(Context.PROVIDER_URL,url);
        if (url.toUpperCase().startsWith("LDAPS://")) {
            props.put(Context.SECURITY_PROTOCOL, "ssl");
            props.put(Context.SECURITY_AUTHENTICATION, "simple");
        }
        initResult.info = "LDAP-Login(KS): server:"+props.getProperty(Context.PROVIDER_URL);
        // Setup is marked OK without any check, even for an empty URL.
        initResult.result = RESULT.OK;
    }

    @Override
    public AuthenticationResult checkPassword(String user, String password) {
        AuthenticationResult result = new AuthenticationResult();
        result.info = "LDAP-Login(KS): server:"+props.getProperty(Context.PROVIDER_URL)+"  user:"+user;
        if (!initResult.ok()) {
            result = initResult;
        } else if (password == null || password.isEmpty()) {
            // ein leeres Passwort waere eine anonyme Anmeldung, die der Server annimmt
            result.msg = "Login-failure : empty password";
            result.result = RESULT.PASSWORD_FAIL;
        } else {
            try {
                //Security Option
                String fullUserName = findUser(user);
                // A user with no matching entry is reported as USER_UNKNOWN, and no bind is
                // attempted.
                if (fullUserName == null) {
                    result.msg = "User not found";
                    result.result = RESULT.USER_UNKNOWN;
                    return result;
                }
                // die Anmeldedaten gelten nur fuer diese Anmeldung, die Suche bleibt anonym
                Properties env = (Properties) props.clone();
                env.put(Context.SECURITY_PRINCIPAL,fullUserName);
                env.put(Context.SECURITY_CREDENTIALS,password);

                //Building initial context
                InitialDirContext dc = new InitialDirContext(env);
                dc.close();
                result.result = RESULT.OK;
            } catch (Exception e)  {
                if (e instanceof NamingException)
                    result.msg = "Login-failure :"+ e.getLocalizedMessage();
                else
                    result.msg = "Login-exeption :"+ e.toString();
                // NamingExceptions thrown by the search in findUser also land here, so a failed
                // search is reported as PASSWORD_FAIL rather than USER_UNKNOWN.
                result.result = RESULT.PASSWORD_FAIL;
            }
        }
        return result;

    }

    /**
     * Searches anonymously with the base properties and returns the full name of the first entry
     * whose cn equals user, or null when none matches.
     */
    private String findUser(String user) throws NamingException {
        if (!initResult.ok()) return null;
        InitialDirContext dc = new InitialDirContext(props);
        NamingEnumeration<?> results = null;
        try {
            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // The attribute list only limits what the server sends back; only the entry's DN is
            // used.
            controls.setReturningAttributes(new String[] { "givenName", "sn", "cn", "ou" });
            // der Benutzername wird als Filter-Argument uebergeben und dabei maskiert
            results = dc.search("", "(cn={0})", new Object[] { user }, controls);
            if(results.hasMore()) {
                SearchResult searchResult = (SearchResult) results.next();
                return searchResult.getNameInNamespace();
            }
            return null;
        } finally {
            // die Verbindung wird erst frei, wenn auch das Suchergebnis geschlossen ist
            if (results != null) results.close();
            dc.close();
        }
    }

}
