package at.letto.dto.enums;

/**
 * Markierung einer Frage durch einen Kommentar (Icon), nach der in der Fragensuche gefiltert wird
 */
public enum IconType {
    WARNING,
    PROCESSING,
    REVIEWED
}
