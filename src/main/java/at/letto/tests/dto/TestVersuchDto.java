/*
 * Holds one student's attempt at a test as a data carrier. The constructor fills every scalar
 * field, while bereiche starts empty and is filled afterwards with the attempt's sections. Lombok
 * adds a getter and setter for each field.
 */
package at.letto.tests.dto;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import lombok.Getter;
import lombok.Setter;

/**
 * Testversuch eines Schülers mit den Bereichen und Details seiner Fragen
 */
@Getter
@Setter
public class TestVersuchDto {
    private int id;
    private int idUser;
    private int idTest;
    private int idGruppe;
    private boolean finished;
    /**
     * Boxed, so the achieved and reachable points can stay null where a primitive would force
     * zero.
     */
    private Double punkteIst;
    private Double punkteSoll;
    private Date startdatum;
    private Date stopdatum;
    private boolean focusLost;
    private boolean focusLostCleared;
    private String focusLostProtokoll;
    private String gruppenName;
    private int indexStartQuestion;
    private long openTestTime;
    private Integer idParentAnonym;     // null, wenn der Versuch keinen anonymen Elternversuch hat
    private String reihenfolge;
    private String name;                // Benutzername des Schülers
    private String fullname;            // Nachname Vorname
    private String sokratesID;
    /**
     * Not a constructor parameter, so every instance starts with an empty, mutable list that
     * callers add sections to.
     */
    private List<TestBereichDto> bereiche = new Vector<>();

    /**
     * Parameters follow the field order except bereiche. The four leading ints are positional, so
     * swapping idUser, idTest or idGruppe still compiles but stores wrong ids.
     */
    public TestVersuchDto(int id, int idUser, int idTest, int idGruppe, boolean finished, Double punkteIst, Double punkteSoll,
                          Date startdatum, Date stopdatum, boolean focusLost, boolean focusLostCleared, String focusLostProtokoll,
                          String gruppenName, int indexStartQuestion, long openTestTime, Integer idParentAnonym, String reihenfolge,
                          String name, String fullname, String sokratesID) {
        this.id = id;
        this.idUser = idUser;
        this.idTest = idTest;
        this.idGruppe = idGruppe;
        this.finished = finished;
        this.punkteIst = punkteIst;
        this.punkteSoll = punkteSoll;
        this.startdatum = startdatum;
        this.stopdatum = stopdatum;
        this.focusLost = focusLost;
        this.focusLostCleared = focusLostCleared;
        this.focusLostProtokoll = focusLostProtokoll;
        this.gruppenName = gruppenName;
        this.indexStartQuestion = indexStartQuestion;
        this.openTestTime = openTestTime;
        this.idParentAnonym = idParentAnonym;
        this.reihenfolge = reihenfolge;
        this.name = name;
        this.fullname = fullname;
        this.sokratesID = sokratesID;
    }
}
