package at.letto.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * REST-Anfrage bzw. -Antwort mit einem Text als Daten
 */
@Getter
@Setter
@NoArgsConstructor
public class StringRestDTO extends RestDTO {
    private String data;

    public StringRestDTO(String restkey, String data) {
        super(restkey);
        this.data = data;
    }
}
