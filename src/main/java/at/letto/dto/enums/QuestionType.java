package at.letto.dto.enums;

/**
 * Fragetyp einer Frage; der Name ist auch das Thema der Hilfeseite zum Fragetyp
 */
public enum QuestionType {
    MoodleClozeCalc,
    MoodleMatching,
    MoodleMultichoice,
    MoodleEssay,
    MoodleCalculated,
    MoodleCloze
}
