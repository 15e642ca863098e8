package at.letto.dto.enums;

/**
 * Mischen der Antworten einer Zuordnungs-Subquestion beim Anzeigen (linke und rechte Spalte)
 */
public enum AntwortenMischen {
    Nicht_mischen,
    Mischen,
    Nur_links_mischen,
    Nur_rechts_mischen
}
