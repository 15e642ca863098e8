package at.letto.lti.dto;

import at.letto.dto.RestDTO;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Anfrage/Antwort zum Eintragen oder Löschen einer Plattform in der LTI-API
 */
@Getter
@Setter
@NoArgsConstructor
public class LTIPlatformRestDTO extends RestDTO {
    private LTIplatformDTO platform;

    public LTIPlatformRestDTO(String restkey, LTIplatformDTO platform) {
        super(restkey);
        this.platform = platform;
    }
}
