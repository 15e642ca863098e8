/*
 * Checks a password with a simple LDAP bind as domain-prefixed user, then reads the root entry to
 * confirm the session. The constructor normalizes the domain and records whether a URL was given.
 * checkPassword writes the principal and credentials into the shared environment on each call.
 */
package letto.login.pam;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import letto.login.pam.AuthenticationResult.RESULT;

/**
 *  Einbindung von LDAP mit einfacher Authentifizierung (simple bind)
 */
public class PAMLDAPKL implements PamConnector {
    String domain = "";
    Hashtable<String, String> env = new Hashtable<String, String>();
    private AuthenticationResult initResult = new AuthenticationResult();

/**
 * Login über LDAP-Schnittstelle (ActiveDirectory) z.B. MS-Domain-Controller
 * @param domain    Anmelde-Domain e.g.: "mydomain"   moegliche Formate "mydomain", "mydomain\\" oder "mydomain/"
 * @param url       LDAP-Url des AD-Controllers e.g.: "ldap://192.168.2.111/"
 */
public PAMLDAPKL(String domain,String url) {
    if (domain==null) domain = "";
    if (url==null) url = "";
    domain = domain.trim();
    // "mydomain" becomes "mydomain\\", a trailing backslash or slash is kept, and an empty domain
    // leaves the principal as the bare user name.
    if (domain.endsWith("\\") || domain.endsWith("/")) {
        this.domain = domain;
    } else if (domain.length()>0) {
        this.domain = domain+"\\" ;
    } else {
        this.domain =  domain;
    }
    env = new Hashtable<String, String>();
    env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.SECURITY_AUTHENTICATION,"simple");
    env.put(Context.PROVIDER_URL,url);
    initResult.info="LDAP-Login: url:"+env.get(Context.PROVIDER_URL);
    // A blank URL marks setup as SERVER_NOT_FOUND, and checkPassword then returns that initResult
    // unchanged.
    if ((env.get(Context.PROVIDER_URL)==null) || (env.get(Context.PROVIDER_URL).trim().length()<1))
        initResult.result = RESULT.SERVER_NOT_FOUND;
    else
        initResult.result = RESULT.OK;
}

@Override
public AuthenticationResult checkPassword(String user, String password) {
    AuthenticationResult result = new AuthenticationResult();
    result.info = "LDAP-Login: url:"+env.get(Context.PROVIDER_URL)+"  principal:"+domain+user;
    if (!initResult.ok()) {
        result = initResult;
    } else if (password == null || password.isEmpty()) {
        // ein leeres Passwort waere eine anonyme Anmeldung, die der Server annimmt
        result.msg="Authentication error: empty password";
        result.result = RESULT.PASSWORD_FAIL;
    } else {
        try {
            env.put(Context.SECURITY_PRINCIPAL,domain+user);
            env.put(Context.SECURITY_CREDENTIALS,password);
            DirContext ctx = new InitialDirContext(env);
            try {
                // Reading the root entry makes the bound session do real work, and the finally
                // block closes the context even if this read fails.
                ctx.getAttributes("",null);
            } finally {
                ctx.close();
            }
            result.msg="ACCEPTED";
            result.result = RESULT.OK;
        } catch (Exception e)  {
            // AuthenticationException is tested before NamingException because it is a subclass;
            // in the other order, rejected credentials would get the generic naming message.
            if (e instanceof AuthenticationException)
                result.msg="Authentication error: "+ e.getLocalizedMessage();
            else if (e instanceof NamingException)
                result.msg="Naming error :"+ e.getLocalizedMessage();
            else
                result.msg="unknown Authentication error :"+ e.toString();
            // All failures, including connection errors, are reported as PASSWORD_FAIL; only msg
            // tells them apart.
            result.result = RESULT.PASSWORD_FAIL;
        }
    }
    return result;
}
}
