package at.letto.dto.enums;

/**
 * Modus der Antwort einer Subquestion und Art ihrer Anzeige
 */
public enum SQMODE {
    BOOLSCH,
    CALCULATED,
    MULTIPLECALC,
    FREITEXT,
    IMAGE,
    TEXT,
    MULTIPLETEXT,
    REGEXP,
    MULTICHOICE,
    SINGLECHOICE,
    ZUORDNUNG,
    SCHIEBER,
    PLUGIN
}
