/*
 * Carries the server's public key as Base64, together with the restkey stored in RestDTO. The
 * no-argument constructor leaves both fields null.
 */
package at.letto.lti.dto;

import at.letto.dto.RestDTO;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Anfrage/Antwort mit dem Public-Key des LeTTo-Servers (Base64)
 */
@Getter
@Setter
@NoArgsConstructor
public class LTILettoPublicRestDTO extends RestDTO {
    private String lettoPublicKey;

    public LTILettoPublicRestDTO(String restkey, String lettoPublicKey) {
        super(restkey);
        this.lettoPublicKey = lettoPublicKey;
    }
}
