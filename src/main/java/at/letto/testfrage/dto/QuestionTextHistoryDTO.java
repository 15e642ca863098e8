/*
 * An earlier saved version of a question's text, with its own id, the question's id, when it was
 * saved and extra info.
 */
package at.letto.testfrage.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Gespeicherte frühere Fassung des Textes einer Frage
 */
@Getter
@Setter
@AllArgsConstructor
public class QuestionTextHistoryDTO {
    private long id;
    private long idQuestion;
    private String text;
    private Date timestamp;
    private String infos;
}
