package at.letto.tests.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Test zur Auswahl beim Anlegen leerer bzw. beim Schließen offener Testversuche
 */
@Getter
@Setter
@AllArgsConstructor
public class SelectEmptyTestsDTO {
    private int idTest;
    private String name;        // Name der Aktivität
    private long anzahl;        // Anzahl der betroffenen Schüler bzw. Testversuche
    private boolean selected;   // zur Bearbeitung ausgewählt
    private String mode;        // Name der Beurteilungsart (Testmodus)
}
