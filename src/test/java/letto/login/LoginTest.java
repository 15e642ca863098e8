/*
 * Starts the directory stub stubs/ldap on port 389 once for the class and checks the PAM
 * connectors and Login.checkAuthenticationParams against user lehrer1 with password lehrer1pw.
 * assertChecks runs the same sequence of correct, wrong and correct password against each
 * connector. The sockets helper counts open sockets through /proc/self/fd, which exists on Linux.
 */
package letto.login;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import daten.database.TestDb;
import letto.login.pam.AuthenticationResult;
import letto.login.pam.AuthenticationResult.RESULT;
import letto.login.pam.PAMAD;
import letto.login.pam.PAMLDAP;
import letto.login.pam.PamConnector;

/** PAM connectors and Login.checkAuthenticationParams against the directory stand-in stubs/ldap on port 389 */
class LoginTest {

    static final String URL = "ldap://localhost:389";
    static Process directory;

    @BeforeAll
    static void startDirectory() throws Exception {
        directory = TestDb.directory(389);
    }

    @AfterAll
    static void stopDirectory() {
        directory.destroy();
    }

    static void assertChecks(PamConnector pam) {
        assertEquals(RESULT.OK, pam.checkPassword("lehrer1", "lehrer1pw").result);
        assertEquals(RESULT.PASSWORD_FAIL, pam.checkPassword("lehrer1", "falsch").result);
        assertEquals(RESULT.OK, pam.checkPassword("lehrer1", "lehrer1pw").result);   // a failed login leaves nothing behind
    }

    @Test
    void adWithLdapParams() {
        // AD connector for domain LETTO with semicolon-separated parameters choosing DIGEST-MD5
        // and following referrals.
        assertChecks(new PAMAD("LETTO", URL, "AUTH=DIGEST-MD5;REFERRAL=follow"));
    }

    @Test
    void ldapBindsWithTheDnFound() throws IOException {
        assertChecks(new PAMLDAP(URL));
        // A name missing from the directory gives USER_UNKNOWN rather than PASSWORD_FAIL.
        assertEquals(RESULT.USER_UNKNOWN, new PAMLDAP(URL).checkPassword("niemand", "x").result);
        long before = sockets();
        for (int i = 0; i < 5; i++) new PAMLDAP(URL).checkPassword("lehrer1", "lehrer1pw");
        // Five logins must leave fewer than five extra sockets open; one leftover connection per
        // login would reach that bound.
        assertTrue(sockets() < before + 5, "each login closes its directory connections");
    }

    /** open sockets of this JVM */
    static long sockets() throws IOException {
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().startsWith("socket:");
                } catch (IOException e) {
                    return false;   // closed meanwhile
                }
            }).count();
        }
    }

    @Test
    void checkAuthenticationParamsTriesAllOrStopsAtFirstOk() {
        Login login = new Login();
        Vector<AuthenticationResult> results = new Vector<>();
        assertTrue(login.checkAuthenticationParams("lehrer1", "lehrer1pw", true, results, "localhost", URL, "LETTO", "AUTH=simple"));
        // With the flag true every method is tried, four here, and each succeeds.
        assertEquals(4, results.size());
        assertTrue(results.stream().allMatch(AuthenticationResult::ok));

        results.clear();
        assertTrue(login.checkAuthenticationParams("lehrer1", "lehrer1pw", false, results, "localhost", URL, "LETTO", "AUTH=simple"));
        // With the flag false the first OK stops the search after one result.
        assertEquals(1, results.size());

        results.clear();
        assertFalse(login.checkAuthenticationParams("lehrer1", "falsch", false, results, "localhost", URL, "LETTO", "AUTH=simple"));
        // A wrong password with the flag false still runs all four methods, since none succeeds,
        // and the call returns false.
        assertEquals(4, results.size());
    }
}
