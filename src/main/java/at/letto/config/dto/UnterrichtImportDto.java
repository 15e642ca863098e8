package at.letto.config.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Unterricht beim Import: Lehrer unterrichtet einen Gegenstand in einer Klasse
 */
@Getter
@Setter
@AllArgsConstructor
public class UnterrichtImportDto {
    private int idGegenstand;
    private String gegenstand;    // Kürzel des Gegenstandes
    private int idKlasse;
    private String klasse;
    private int idLehrer;
    private String lehrer;        // Benutzername des Lehrers
}
