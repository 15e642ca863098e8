package at.letto.tests.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Frage eines Tests in einer Testgruppe
 */
@Getter
@Setter
@AllArgsConstructor
public class TestFrageDto {
    private int id;
    private long idQuestion;
    private int idTestGruppe;
    private double points;
    private int gruppierung;      // ID der Fragengruppe, 0 wenn die Frage in keiner Fragengruppe ist
    private int anzahlInGruppe;   // Anzahl der Fragen, die aus der Fragengruppe gezogen werden
    private String name;          // Name der Frage
}
