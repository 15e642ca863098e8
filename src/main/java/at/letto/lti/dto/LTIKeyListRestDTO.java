package at.letto.lti.dto;

import at.letto.dto.RestDTO;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Antwort der LTI-API mit allen gespeicherten RSA-Schlüsselpaaren
 */
@Getter
@Setter
public class LTIKeyListRestDTO extends RestDTO {
    private List<LtiRsaKeyDTO> ltiRsaKeys;
}
