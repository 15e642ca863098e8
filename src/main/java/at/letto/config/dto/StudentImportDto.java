/*
 * Holds one student row of an import as plain strings, with getters and setters generated by
 * Lombok.
 */
package at.letto.config.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Schüler beim Import
 */
@Getter
@Setter
public class StudentImportDto {
    private String name;                // Benutzername
    private String schuelerkennzahl;    // Sokrates-ID
    private String klasse;
    private String familienname;
    private String vorname;
    private String email;
}
