package at.letto.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Basis aller REST-Anfragen und -Antworten: der Restkey der Anfrage und das Status-Objekt der Antwort
 */
@Getter
@Setter
@NoArgsConstructor
public class RestDTO {
    private String restkey;
    private Status reststatus;

    public RestDTO(String restkey) {
        this.restkey = restkey;
    }

    /**
     * Status-Objekt einer Antwort
     */
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Status {
        private RestStatus reststatus;
    }
}
