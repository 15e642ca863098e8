package at.letto.tools;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Verschlüsselung: Passwort-Hash, Base64url, RSA-Schlüsselpaare und symmetrische Verschlüsselung
 * der LTI-Verbindungsdaten
 */
public class ENCRYPT {

    /**
     * Passwort-Hash, wie er in der Benutzertabelle gespeichert wird: MD5 als Hex-Text, bei dem
     * jedes Byte ohne führende Null geschrieben wird (daher "falsch")
     */
    public static String md5falsch(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(Integer.toHexString(b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** wandelt Base64url in Standard-Base64 um (mit "=" auf ein Vielfaches von 4 aufgefüllt) */
    public static String base64URLtoBase64(String text) {
        StringBuilder sb = new StringBuilder(text.replace('-', '+').replace('_', '/'));
        while (sb.length() % 4 != 0) sb.append('=');
        return sb.toString();
    }

    /** entschlüsselt einen Base64-Text mit dem privaten RSA-Schlüssel (Base64, PKCS#8) */
    public static String decryptTextRSAprivate(String text, String privateKey) throws Exception {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(spec));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * entschlüsselt einen Base64-Text symmetrisch mit der Passphrase: AES/CBC/PKCS5Padding mit dem
     * SHA-256 der Passphrase als Schlüssel, die ersten 16 Bytes der Daten sind der IV
     */
    public static String dec(String text, String passphrase) throws Exception {
        byte[] data = Base64.getDecoder().decode(text);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    /** erzeugt ein RSA-Schlüsselpaar mit 2048 Bit */
    public static KeyPair generateRSAkeypair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** privater Schlüssel als Base64 (PKCS#8) */
    public static String privateKeyBase64FromRSAkeypair(KeyPair keyPair) {
        return Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
    }

    /** öffentlicher Schlüssel als Base64 (X.509) */
    public static String publicKeyBase64FromRSAkeypair(KeyPair keyPair) {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }
}
