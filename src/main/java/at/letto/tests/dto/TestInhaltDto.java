package at.letto.tests.dto;

import at.letto.globalinterfaces.IdEntity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Inhalt eines Tests, wie ihn die Caches halten: Eigenschaften und Gruppen mit ihren Bereichen und
 * Fragengruppen
 */
@Getter
@AllArgsConstructor
public class TestInhaltDto implements IdEntity {
    private int id;
    private TestEigenschaftsDto eigenschaften;
    private List<TestGruppeDto> gruppen;
}
