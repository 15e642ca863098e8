/*
 * Starts an LTI API process from stubs/lti-api/LtiApi.java on a free port and drives one shared
 * LTIservice against it. The tests cover the server URL, platform and RSA key bookkeeping, the
 * watchdog flag, restart scripts with their log, rest-key mismatches and decoding of an encrypted
 * LTI token. The static gateway and lti fields are set once in startGateway and used by every
 * test, so all tests share the process's state. The rest-key test changes the key and must set it
 * back to "testkey" for the others. stopGateway destroys the process after all tests.
 */
package at.letto.lti.service;

import at.letto.lti.dto.LTIconnectionDTO;
import at.letto.lti.dto.LTIplatformDTO;
import at.letto.lti.dto.LtiRsaKeyDTO;
import at.letto.tools.ENCRYPT;
import com.sun.net.httpserver.HttpServer;
import letto.Conf;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * LTIservice gegen den Stand-in der LTI-API (stubs/lti-api), den der Test startet
 */
class LTIserviceTest {

    static Process gateway;
    static LTIservice lti;

    @BeforeAll
    static void startGateway() throws Exception {
        int port;
        // Port 0 lets the operating system choose a free port; the port is read and the socket
        // released so the child process can bind it.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // The child runs the single-file source with the JDK of the test run and gets the port and
        // the same rest key "testkey" that LTIservice is built with. Its output is discarded so an
        // unread pipe cannot stall it.
        gateway = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/lti-api/LtiApi.java", "" + port, "testkey")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        lti = new LTIservice("testkey", port);
        // Polls up to 300 times at 100 ms, giving the process about 30 seconds to answer before
        // the assertion below fails.
        for (int i = 0; i < 300 && !lti.ping(); i++) Thread.sleep(100);
        assertTrue(lti.ping(), "LTI-API stand-in did not start");
    }

    @AfterAll
    static void stopGateway() {
        gateway.destroy();
    }

    @Test
    void gatewayKeepsServerUrlPlatformsKeysAndWatchdog() {
        // Each setter returns the stored value. Removing the same platform a second time gives
        // false because the list is already empty.
        assertEquals("https://letto.test/lti", lti.setLettoServerLTIurl("https://letto.test/lti"));
        assertEquals("https://letto.test/lti", lti.getLettoServerLTIurl());
        LTIplatformDTO p = new LTIplatformDTO();
        p.setIssuer("https://moodle.test");
        p.setClientId("c1");
        assertSame(p, lti.setPlatform(p));
        assertEquals("https://moodle.test", lti.getPlatforms().get(0).getIssuer());
        assertTrue(lti.removePlatform(p));
        assertTrue(lti.getPlatforms().isEmpty());
        assertFalse(lti.removePlatform(p));
        assertEquals("KID", lti.setRSAkey("KID", false, "priv", "pub").getKid());
        // Removal succeeds with a new DTO carrying the same kid and keys, so it does not need the
        // instance passed to setRSAkey.
        assertTrue(lti.removeRSAkey(new LtiRsaKeyDTO("KID", false, "priv", "pub")));
        assertFalse(lti.isLettoWatchdogActive());
        assertTrue(lti.activateLettoWatchdog(60, "http://localhost:1/"));
        assertTrue(lti.isLettoWatchdogActive());
        assertTrue(lti.deactivateLettoWatchdog());
        assertFalse(lti.isLettoWatchdogActive());
    }

    @Test
    void restartLettoRunsTheScriptAndWritesTheLog() throws Exception {
        Path script = Files.createTempFile("restart", ".sh");
        // The shell arithmetic $((6*7)) must show up as 42 in the output, which proves the script
        // was executed by a shell and not just read.
        Files.writeString(script, "echo neu gestartet $((6*7))");
        assertEquals("neu gestartet 42\n", lti.restartLetto(script.toString()));
        // restartLetto also appends to startstop.log under Conf's logPath, and the last line must
        // carry its restart message.
        List<String> log = Files.readAllLines(Path.of(Conf.Get("logPath"), "startstop.log"));
        assertTrue(log.get(log.size() - 1).endsWith(" : Letto wird neu gestartet!"));
    }

    @Test
    void restartDatabaseOnlyOnceInTwoMinutes() {
        // lastrestart is static, so it is reset here so that the first call restarts regardless of
        // earlier runs. It is reset again at the end so later restarts are not refused.
        LTIservice.lastrestart = 0;
        assertTrue(lti.restartDatabase().contains(" : Datenbank wird neu gestartet!\n"));
        assertEquals("kein Neustart da der letzte Neustart innerhalb der letzten 2 Minuten erfolgte!", lti.restartDatabase());
        LTIservice.lastrestart = 0;
    }

    @Test
    void wrongRestKeyOrUnreadableAnswerGivesNoResult() throws Exception {
        // A client with a different rest key gets no ping and null from every call, including an
        // attempt to change the key.
        LTIservice wrong = new LTIservice("falsch", lti.getPort());
        assertFalse(wrong.ping());
        assertNull(wrong.callCommand("echo x"));
        assertNull(wrong.getPlatforms());
        assertNull(wrong.setRestKey("neu"));
        LTIservice other = new LTIservice("testkey", lti.getPort());
        // With the right key the server key becomes "neu". The following ping only succeeds
        // because the client now sends the new key, and the last call restores "testkey" for lti
        // and the other tests.
        assertEquals("neu", other.setRestKey("neu"));
        assertTrue(other.ping());   // sends the new key
        assertEquals("testkey", other.setRestKey("testkey"));
        HttpServer text = HttpServer.create(new InetSocketAddress(0), 0);
        // Answers every path with the two bytes "ok" and a length of 2 matching them; LTIservice
        // cannot read this as a reply, so ping is false and the getter returns null.
        text.createContext("/", ex -> { ex.sendResponseHeaders(200, 2); ex.getResponseBody().write("ok".getBytes()); ex.close(); });
        text.start();
        try {
            LTIservice unreadable = new LTIservice("testkey", text.getAddress().getPort());
            assertFalse(unreadable.ping());
            assertNull(unreadable.getLettoServerLTIurl());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            text.stop(0);
        }
    }

    @Test
    void parseLTItokenReadsTheDataEncryptedForTheOwnKey() throws Exception {
        // The generated key must appear among the stored RSA keys under the kid OWNKEY.
        LtiRsaKeyDTO own = lti.generateNewLTIOwnRSAkey();
        assertTrue(lti.getRSAkeys().stream().anyMatch(k -> k.getKid().equals("OWNKEY")));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(own.getPublicKey()))));
        // The token is the passphrase "pass" encrypted with RSA/PKCS#1 under the own public key,
        // then Base64url without padding.
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(rsa.doFinal("pass".getBytes(StandardCharsets.UTF_8)));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[16];
        // The AES key is the SHA-256 digest of the same passphrase (32 bytes, so AES-256), used in
        // CBC mode with the iv array.
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("pass".getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(iv));
        byte[] ct = aes.doFinal("{\"issuer\":\"https://moodle.test\",\"userId\":\"42\",\"roles\":\"Learner\"}".getBytes(StandardCharsets.UTF_8));
        // The data holds 16 zero bytes, the same bytes as the IV used above, followed by the
        // ciphertext, then encoded Base64url without padding.
        byte[] data = new byte[16 + ct.length];
        System.arraycopy(ct, 0, data, 16, ct.length);
        String dataText = Base64.getUrlEncoder().withoutPadding().encodeToString(data);
        LTIconnectionDTO c = lti.parseLTItoken(token, dataText, own.getPrivateKey());
        assertEquals("https://moodle.test", c.getIssuer());
        assertEquals("42", c.getUserId());
        assertEquals("Learner", c.getRoles());
        // A token that is not valid Base64 RSA data, or the right token with a freshly generated
        // foreign private key, both give null.
        assertNull(lti.parseLTItoken("kaputt", dataText, own.getPrivateKey()));
        assertNull(lti.parseLTItoken(token, dataText, ENCRYPT.privateKeyBase64FromRSAkeypair(ENCRYPT.generateRSAkeypair())));
    }
}
