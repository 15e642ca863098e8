/*
 * JPA entity for the settings of one test of an Activity: its times, start and stop flags,
 * shuffling, access and display flags, and its TestMode. Each student's attempt is a TestVersuch
 * that points back through its test field, so testVersuche is only the read side of that relation
 * and changes to it alone are not stored.
 */
package daten.database;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

/**
 * Test einer Aktivität mit seinen Einstellungen und den Testversuchen der Schüler.
 */
@Entity
@Table(name = "test")
@Getter @Setter
public class Test {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * Owning side of the one-to-one link, so the foreign key to the activity sits in the test
	 * table.
	 */
	@OneToOne
	private Activity activity;
	@ManyToOne
	private TestMode mode;
	@Temporal(TemporalType.TIMESTAMP)
	private Date testDatum;
	private boolean start;
	private boolean stop;
	@Temporal(TemporalType.TIMESTAMP)
	private Date testStart;
	@Temporal(TemporalType.TIMESTAMP)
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
	/**
	 * Read side of TestVersuch.test; TestVersuch.details uses test.getId() to find the sections
	 * and questions of this test.
	 */
	@OneToMany(mappedBy = "test")
	private List<TestVersuch> testVersuche = new ArrayList<>();
}
