package at.letto.dto.enums;

/**
 * Bewertung einer Antwort; NotScored solange noch nicht bewertet wurde
 */
public enum Score {
    NotScored,
    FALSCH,
    TEILRICHTIG,
    RICHTIG
}
