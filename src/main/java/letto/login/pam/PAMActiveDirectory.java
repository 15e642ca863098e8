/*
 * Checks a password against an Active Directory controller over plain LDAP on port 389, using
 * fixed settings: DIGEST-MD5 authentication, followed referrals and binary objectGUID/objectSid
 * attributes. The constructor only builds the URL and records whether a server name was given.
 * checkPassword then tries to open a context with the user's credentials.
 */
package letto.login.pam;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import letto.login.pam.AuthenticationResult.RESULT;

public class PAMActiveDirectory implements PamConnector {

    Hashtable<String, String> env = new Hashtable<String, String>();
    private AuthenticationResult initResult = new AuthenticationResult();

    /**
     * Login über AD-Schnittstelle (ActiveDirectory) z.B. MS-Domain-Controller
     * @param server    Name oder IP des AD-Controllers e.g.: "192.168.2.111" (verbunden wird ueber LDAP auf Port 389)
     */
    public PAMActiveDirectory(String server) {
        if (server==null) server = "";
        server = server.trim();

        // Initialisieren des Kontextes mit den uebergebbaren Parametern:
        env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.SECURITY_AUTHENTICATION, "DIGEST-MD5");
        env.put(Context.REFERRAL, "follow");
        env.put("java.naming.ldap.attributes.binary", "objectGUID objectSid");
        env.put(Context.PROVIDER_URL,"LDAP://"+server+":389");

        initResult.info = "AD-Login: Server:" + env.get(Context.PROVIDER_URL);
        // An empty server name marks setup as SERVER_NOT_FOUND, and every later checkPassword call
        // then returns that initResult.
        if (server.length() < 1)
            initResult.result = RESULT.SERVER_NOT_FOUND;
        else
            initResult.result = RESULT.OK;
    }

    @Override
    public AuthenticationResult checkPassword(String user, String password) {
        AuthenticationResult result = new AuthenticationResult();
        result.info = ("AD-Login: Server:" + env.get(Context.PROVIDER_URL)+"  user:"+user);
        if (!initResult.ok()) {
            result = initResult;
        } else {
            try {
                // The user name is used as the principal unchanged, without a domain prefix. A
                // null password makes Hashtable.put throw NullPointerException, which the catch
                // below turns into PASSWORD_FAIL.
                env.put(Context.SECURITY_PRINCIPAL,user);
                env.put(Context.SECURITY_CREDENTIALS,password);
                // Success means only that the context could be created with these credentials; it
                // is closed again at once.
                LdapContext dc = new InitialLdapContext(env, null);
                dc.close();
                result.result = RESULT.OK;
            } catch (Exception e)  {
                if (e instanceof NamingException)
                    result.msg = "Login-failure :"+ e.getLocalizedMessage();
                else
                    result.msg = "Login-exeption :"+ e.toString();
                result.result = RESULT.PASSWORD_FAIL;
            }
        }
        return result;
    }

}
