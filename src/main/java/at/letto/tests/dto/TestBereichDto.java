/*
 * An area of a test group, built from its ids, name and two percentages; its question groups and
 * test details are not passed to the constructor and are added afterwards.
 */
package at.letto.tests.dto;

import java.util.List;
import java.util.Vector;

import lombok.Getter;
import lombok.Setter;

/**
 * Bereich (Untergruppe) einer Testgruppe mit seinen Fragengruppen bzw. den Details eines Testversuches
 */
@Getter
@Setter
public class TestBereichDto {
    private int id;
    private int idParent;
    private String gruppenName;
    private double prozentBereich;
    private double prozentForPositiv;
    /**
     * Both lists start as empty Vectors, so a new object has no null list.
     */
    private List<FragenGruppierung> gruppierungen = new Vector<>();
    private List<TestDetailDto> testDetails = new Vector<>();

    public TestBereichDto(int id, int idParent, String gruppenName, double prozentBereich, double prozentForPositiv) {
        this.id = id;
        this.idParent = idParent;
        this.gruppenName = gruppenName;
        this.prozentBereich = prozentBereich;
        this.prozentForPositiv = prozentForPositiv;
    }
}
