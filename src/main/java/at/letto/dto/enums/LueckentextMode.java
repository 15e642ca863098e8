package at.letto.dto.enums;

/**
 * Darstellung der Lückentexte einer Frage: direkt in der Anzeige oder als Klartext
 */
public enum LueckentextMode {
}
