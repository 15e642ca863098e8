package at.letto.lti.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * RSA-Schlüsselpaar der LTI-API, gespeichert unter seiner KID
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class LtiRsaKeyDTO {
    private String  kid;          // KID des Schlüsselpaares
    private boolean tool;         // Kennzeichen, ob es sich um einen Tool-Schlüssel handelt
    private String  privateKey;   // privater Schlüssel als Base64
    private String  publicKey;    // öffentlicher Schlüssel als Base64
}
