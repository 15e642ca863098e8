package at.letto.testfrage.dto;

/**
 * Daten einer Frage, wie sie der QuestionEditService lädt, speichert und löscht
 */
public class QuestionDTO {
}
