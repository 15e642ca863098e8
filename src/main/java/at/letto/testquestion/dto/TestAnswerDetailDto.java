package at.letto.testquestion.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Eingabe des Schülers zu einer Antwort einer Teilfrage
 */
@Getter
@Setter
public class TestAnswerDetailDto {
    private String input = "";      // eingegebener Text
    private boolean serverCB;       // Checkbox der Antwort angehakt
}
