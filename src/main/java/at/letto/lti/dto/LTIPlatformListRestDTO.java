package at.letto.lti.dto;

import at.letto.dto.RestDTO;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Antwort der LTI-API mit allen eingetragenen Plattformen
 */
@Getter
@Setter
public class LTIPlatformListRestDTO extends RestDTO {
    private List<LTIplatformDTO> platforms;
}
