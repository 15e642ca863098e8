package at.letto.tests.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Frage eines Testversuches (Testdetail) mit der gespeicherten Antwort und dem Feedback
 */
@Getter
@Setter
@AllArgsConstructor
public class TestDetailDto {
    private int id;
    private int idTestVersuch;
    private int idTest;
    private int idUser;
    private long idQuestion;
    private int idTestFrage;
    private Double points;              // Punkte der Frage im Test
    private Double pointsQuestion;      // Punkte der Frage selbst
    private String testAntwortJson;     // letzte Antwort als JSON
    private String selektor;
    private String dataset;
    private String individualFeedback;
    private String feedbackFile;        // Dateiname des Feedbackdokumentes (md5.typ)
    private String feedbackMd5;
    private String questionName;
    private String filesForDetail;
    private String studentName;         // Nachname Vorname
}
