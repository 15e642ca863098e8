/*
 * A student group of a test, built from its id, test id and name; its areas start as an empty
 * Vector and are added afterwards.
 */
package at.letto.tests.dto;

import java.util.List;
import java.util.Vector;

import lombok.Getter;
import lombok.Setter;

/**
 * Schülergruppe eines Tests mit ihren Bereichen
 */
@Getter
@Setter
public class TestGruppeDto {
    private int id;
    private int idTest;
    private String gruppenName;
    private List<TestBereichDto> bereiche = new Vector<>();

    public TestGruppeDto(int id, int idTest, String gruppenName) {
        this.id = id;
        this.idTest = idTest;
        this.gruppenName = gruppenName;
    }
}
