/*
 * JPA entity for an activity within a teaching assignment, which may sit in a folder and may be
 * linked to a test and to grading records.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Aktivität (z.B. ein Test) im Unterricht idLk, gegebenenfalls in einem Ordner.
 */
@Entity
@Table(name = "activity")
@Getter @Setter
public class Activity {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String name;
	private String path;
	private boolean visible;
	/**
	 * The foreign key to LehrerKlasse is written only through this plain int.
	 */
	private int idLk;
	/** der Unterricht idLk, nur gelesen: gespeichert wird idLk */
	@ManyToOne @JoinColumn(name = "idLk", insertable = false, updatable = false)
	private LehrerKlasse lehrerKlasse;
	@ManyToOne
	private ActivityFolder parentFolder;
	/**
	 * Test owns this one-to-one link through its activity field, so setting only this side is not
	 * stored.
	 */
	@OneToOne(mappedBy = "activity")
	private Test test;
	@ManyToOne
	private Beurteilung beurteilung;
	@ManyToOne
	private KlassenBeurteilung klassenBeurteilung;
}
