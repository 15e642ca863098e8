package at.letto.testquestion.service;

import at.letto.dto.ObjAndMsg;
import at.letto.testfrage.dto.QuestionDTO;

import java.util.List;

/**
 * Questions are loaded by id. Save and delete return the affected questions together with
 * messages.
 */
public interface QuestionEditService {

    /**
     * Lade die Daten einer Frage
     * @return QuestionDTO
     */
    QuestionDTO loadQuestion(int id);

    /**
     * Speicher Änderungen einer Frage
     * @param question - QuestionDTO die abgespeichert werden soll
     * @return gespeicherte Frage mit Meldungen
     */
    ObjAndMsg<QuestionDTO> saveQuestion(QuestionDTO question);




    /**
     * lösche eine Frage
     * @param question - QuestionDTO die gelöscht werden soll
     * @return gelöschte Frage mit Meldungen
     */
    ObjAndMsg<QuestionDTO> deleteQuestion(QuestionDTO question);


    /**
     * lösche Fragen
     * @param ids Liste der IDS der zu löschenden Questions
     * @return Liste der gelöschten QuestionDTO
     */
    ObjAndMsg<List<QuestionDTO>> deleteQuestions(List<Integer> ids);




    /**
     * Berechnet die Zahlenwerte des Strings
     */
    void calc(String formula, String variables);

    /**
     * Erzeugt Vorschläge aus einer Formel
     * @param count Anzahl der Vorschläge
     */
    void calc(String formula, int count);

    /**
     * Fügt Dateien in Fragen an
     * @param filenames Dateinamen
     */
    void insertFile(String filenames);

    /**
     * Erzeugt einen Datensatz und liefert dessen Namen.
     * @param dbParam Parameter des Datensatzes
     * @return Name des Datensatzes
     */
    String createDataset(String dbParam);
}
