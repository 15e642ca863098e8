/*
 * Stand-in for the school's Active Directory domain controller / LDAP server that the PAM classes
 * (letto.login.pam) log in against: the UnboundID LDAP SDK listener over an in-memory directory
 * loaded from users.ldif (domain LETTO, base dc=letto,dc=local). It accepts what a domain
 * controller accepts from these connectors: simple bind with the entry's DN and with
 * "LETTO\cn", SASL DIGEST-MD5 (the JDK's SaslServer) with "cn" or "LETTO\cn", search by cn.
 * Start: java -cp <unboundid-ldapsdk.jar> stubs/ldap/DirectoryStandIn.java [port [ldif]]
 */
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.listener.InMemorySASLBindHandler;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.BindResult;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;

import java.util.List;
import java.util.Map;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.RealmCallback;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslException;
import javax.security.sasl.SaslServer;

public class DirectoryStandIn {
    static final String BASE = "dc=letto,dc=local";
    static final String DOMAIN = "LETTO";
    static InMemoryDirectoryServer ds;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 389;
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", port));
        config.addInMemoryOperationInterceptor(new DomainBind());
        config.addSASLBindHandler(new DigestMd5());
        ds = new InMemoryDirectoryServer(config);
        ds.importFromLDIF(true, args.length > 1 ? args[1] : "stubs/ldap/users.ldif");
        ds.startListening();
        System.out.println("LDAP directory stand-in (domain " + DOMAIN + ", " + BASE + ") listening on port " + ds.getListenPort());
    }

    /** entry of a login name "cn" or "LETTO\cn", null if there is none */
    static SearchResultEntry findUser(String name) throws SaslException {
        // Unlike Active Directory, which matches a DOMAIN\name login against sAMAccountName, this
        // stub looks up the part after the backslash by cn.
        int i = name.indexOf('\\');
        if (i >= 0) {
            if (!name.substring(0, i).equalsIgnoreCase(DOMAIN)) return null;
            name = name.substring(i + 1);
        }
        try {
            return ds.searchForEntry(BASE, SearchScope.SUB, Filter.createEqualityFilter("cn", name));
        } catch (LDAPException e) {
            throw new SaslException(e.getMessage());
        }
    }

    /** simple bind with "LETTO\cn": binds as the entry's DN */
    static class DomainBind extends InMemoryOperationInterceptor {
        @Override
        public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) {
            SimpleBindRequest r = request.getRequest();
            // Only the DOMAIN\name form is rewritten here; a user principal name such as
            // name@domain is not translated, although Active Directory accepts it for a simple
            // bind.
            if (!r.getBindDN().contains("\\")) return;
            try {
                SearchResultEntry e = findUser(r.getBindDN());
                if (e != null) request.setRequest(new SimpleBindRequest(e.getDN(), r.getPassword().getValue()));
            } catch (Exception ex) {
                System.err.println(ex);
            }
        }
    }

    /** SASL DIGEST-MD5 bind in two steps, checked by the JDK's SaslServer against userPassword */
    static class DigestMd5 extends InMemorySASLBindHandler {
        @Override
        public String getSASLMechanismName() {
            return "DIGEST-MD5";
        }

        @Override
        public BindResult processSASLBind(InMemoryRequestHandler handler, int messageID, DN bindDN,
                                          ASN1OctetString credentials, List<Control> controls) {
            Map<String, Object> state = handler.getConnectionState();
            try {
                SaslServer server = (SaslServer) state.get("DIGEST-MD5");
                if (server == null) {
                    SearchResultEntry[] user = new SearchResultEntry[1];
                    server = Sasl.createSaslServer("DIGEST-MD5", "ldap", null, Map.of("com.sun.security.sasl.digest.realm", "letto.local"), callbacks -> {
                        for (Callback c : callbacks) {
                            if (c instanceof NameCallback nc) {
                                user[0] = findUser(nc.getDefaultName());
                                if (user[0] == null) throw new SaslException("user unknown: " + nc.getDefaultName());
                            } else if (c instanceof PasswordCallback pc) {
                                pc.setPassword(user[0].getAttributeValue("userPassword").toCharArray());
                            } else if (c instanceof RealmCallback rc) {
                                rc.setText(rc.getDefaultText());
                            } else if (c instanceof AuthorizeCallback ac) {
                                ac.setAuthorized(ac.getAuthenticationID().equals(ac.getAuthorizationID()));
                            }
                        }
                    });
                    state.put("DIGEST-MD5", server);
                    state.put("DIGEST-MD5-USER", user);
                }
                byte[] challenge = server.evaluateResponse(credentials == null ? new byte[0] : credentials.getValue());
                ASN1OctetString out = challenge == null ? null : new ASN1OctetString(challenge);
                if (!server.isComplete())
                    return new BindResult(messageID, ResultCode.SASL_BIND_IN_PROGRESS, null, null, null, null, out);
                state.remove("DIGEST-MD5");
                handler.setAuthenticatedDN(((SearchResultEntry[]) state.remove("DIGEST-MD5-USER"))[0].getParsedDN());
                return new BindResult(messageID, ResultCode.SUCCESS, null, null, null, null, out);
            } catch (Exception ex) {
                state.remove("DIGEST-MD5");
                state.remove("DIGEST-MD5-USER");
                return new BindResult(messageID, ResultCode.INVALID_CREDENTIALS, ex.getMessage(), null, null, null);
            }
        }
    }
}
