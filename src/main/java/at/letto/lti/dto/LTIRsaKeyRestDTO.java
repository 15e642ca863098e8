/*
 * Wraps one LtiRsaKeyDTO together with the restkey of RestDTO. The five-argument constructor
 * builds the key object itself from the kid, the tool flag and both keys.
 */
package at.letto.lti.dto;

import at.letto.dto.RestDTO;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Anfrage/Antwort mit einem RSA-Schlüsselpaar der LTI-API
 */
@Getter
@Setter
@NoArgsConstructor
public class LTIRsaKeyRestDTO extends RestDTO {
    private LtiRsaKeyDTO ltiRsaKey;

    public LTIRsaKeyRestDTO(String restkey, String kid, boolean tool, String privateKey, String publicKey) {
        super(restkey);
        this.ltiRsaKey = new LtiRsaKeyDTO(kid, tool, privateKey, publicKey);
    }
}
