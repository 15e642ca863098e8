package at.letto.tests.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Test und Schüler, für die noch ein leerer Testversuch angelegt werden muss
 */
@Getter
@Setter
@AllArgsConstructor
public class CreateEmptyTestVersuchDTO {
    private int idTest;
    private int idUser;
}
