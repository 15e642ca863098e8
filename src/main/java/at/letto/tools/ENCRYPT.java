package at.letto.tools;

import java.security.KeyPair;

/**
 * Verschlüsselung: Passwort-Hash, Base64url, RSA-Schlüsselpaare und symmetrische Verschlüsselung
 * der LTI-Verbindungsdaten
 */
public class ENCRYPT {

    /** Passwort-Hash, wie er in der Benutzertabelle gespeichert wird */
    public static String md5falsch(String text) {
        throw new UnsupportedOperationException();
    }

    /** wandelt Base64url in Standard-Base64 um */
    public static String base64URLtoBase64(String text) {
        throw new UnsupportedOperationException();
    }

    /** entschlüsselt einen Base64-Text mit dem privaten RSA-Schlüssel (Base64) */
    public static String decryptTextRSAprivate(String text, String privateKey) throws Exception {
        throw new UnsupportedOperationException();
    }

    /** entschlüsselt einen Base64-Text symmetrisch mit der Passphrase */
    public static String dec(String text, String passphrase) throws Exception {
        throw new UnsupportedOperationException();
    }

    public static KeyPair generateRSAkeypair() throws Exception {
        throw new UnsupportedOperationException();
    }

    public static String privateKeyBase64FromRSAkeypair(KeyPair keyPair) {
        throw new UnsupportedOperationException();
    }

    public static String publicKeyBase64FromRSAkeypair(KeyPair keyPair) {
        throw new UnsupportedOperationException();
    }
}
