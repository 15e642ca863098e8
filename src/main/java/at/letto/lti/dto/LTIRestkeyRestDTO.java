package at.letto.lti.dto;

import at.letto.dto.RestDTO;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Anfrage/Antwort zum Ändern des RestKeys der LTI-API: der aktuelle Key berechtigt, der neue wird mitgesendet
 */
@Getter
@Setter
@NoArgsConstructor
public class LTIRestkeyRestDTO extends RestDTO {
    private String newRestkey;

    public LTIRestkeyRestDTO(String restkey, String newRestkey) {
        super(restkey);
        this.newRestkey = newRestkey;
    }
}
