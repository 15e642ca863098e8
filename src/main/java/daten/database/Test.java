package daten.database;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Test einer Aktivität mit seinen Einstellungen und den Testversuchen der Schüler.
 */
@Getter @Setter
public class Test {

	private int id;
	private Activity activity;
	private Date testDatum;
	private boolean start;
	private boolean stop;
	private Date testStart;
	private Date testStop;
	private boolean begrenzung;
	private int dauer;
	private boolean fragenMischen;
	private boolean antwortMischen;
	private boolean fixReihenfolge;
	private boolean pdfForStudent;
	private boolean onRamp;
	private boolean abzugBeiMehrfachantwort;
	private boolean testResults;
	private String password;
	private boolean dontLeave;
	private boolean focuslostOnSizeChange;
	private boolean feedback;
	private List<TestVersuch> testVersuche = new ArrayList<>();
}
