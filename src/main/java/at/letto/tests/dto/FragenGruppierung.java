package at.letto.tests.dto;

import java.util.List;
import java.util.Vector;

import lombok.Getter;
import lombok.Setter;

/**
 * Fragengruppe eines Testbereiches: aus den Testfragen werden anz Fragen gezogen (0 = alle)
 */
@Getter
@Setter
public class FragenGruppierung {
    private int idGruppierung;
    private int anz;
    private double points;
    private List<TestFrageDto> testFragen = new Vector<>();

    /** ID der Fragengruppe */
    public int getIdGruppe() { return idGruppierung; }
}
