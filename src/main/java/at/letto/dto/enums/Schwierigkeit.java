package at.letto.dto.enums;

/**
 * Schwierigkeitsgrad einer Subquestion im Ergebnis einer Zahlenfrage
 */
public enum Schwierigkeit {
}
