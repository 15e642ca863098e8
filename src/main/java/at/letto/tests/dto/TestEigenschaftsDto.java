package at.letto.tests.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Eigenschaften eines Tests mit seiner Aktivität und seinem Testmodus
 */
@Getter
@Setter
@AllArgsConstructor
public class TestEigenschaftsDto {
    private int id;
    private boolean start;              // Teststart zeitgesteuert
    private boolean stop;               // Testende zeitgesteuert
    private Date testStart;
    private Date testStop;
    private boolean begrenzung;         // Testdauer begrenzt
    private int dauer;
    private boolean fragenMischen;
    private boolean antwortMischen;
    private boolean fixReihenfolge;
    private boolean pdfForStudent;
    private boolean onRamp;
    private boolean abzugBeiMehrfachantwort;
    private boolean testResults;
    private Integer erlaubteVersuche;   // Werte des Testmodus, null ohne Testmodus
    private String name;                // Name der Aktivität
    private boolean visible;
    private Boolean anonym;
    private String modeName;
    private Boolean gesundheitsCheck;
    private int idLk;
    private Integer idKlassenBeurteilung;
    private Integer idBeurteilung;
    private String password;
    private boolean dontLeave;
    private boolean focuslostOnSizeChange;
    private String lizenz;              // Lizenz des Tests, wird nach dem Laden eingetragen
    private int idActivity;
    private boolean feedback;
}
