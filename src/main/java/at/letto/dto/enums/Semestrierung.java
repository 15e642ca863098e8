package at.letto.dto.enums;

/**
 * Semestrierung einer Schule bzw. Semester einer Klasse
 */
public enum Semestrierung {
    NichtSemestriert,
    GanzesJahr,
    Wintersemester,
    Sommersemester,
    wechselnd
}
