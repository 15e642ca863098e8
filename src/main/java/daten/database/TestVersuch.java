package daten.database;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import at.letto.tools.tex.TexPrintContext;
import lombok.Getter;
import lombok.Setter;

/**
 * Versuch eines Schülers bei einem Test, mit der Fragengruppe, die er bearbeitet.
 */
@Entity
@Table(name = "testVersuch")
@Getter @Setter
public class TestVersuch {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@ManyToOne
	private User user;
	@ManyToOne
	private Test test;
	@ManyToOne
	private TestGruppe gruppe;
	@ManyToOne
	private TestVersuch parentAnonym;
	private boolean finished;
	private Double punkteIst;
	private Double punkteSoll;
	@Temporal(TemporalType.TIMESTAMP)
	private Date startdatum;
	@Temporal(TemporalType.TIMESTAMP)
	private Date stopdatum;
	private boolean focusLost;
	private boolean focusLostCleared;
	@Lob
	private String focusLostProtokoll;
	private int indexStartQuestion;
	private long openTestTime;
	private String reihenfolge;

	/**
	 * @return der Name des Versuchs, Basis der Dateinamen beim Drucken
	 */
	public String getName() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Schreibt den TeX-Code des Versuchs mit seinen Fragen und Antworten in den context.
	 */
	public void toTex(TexPrintContext context) {
		throw new UnsupportedOperationException();
	}
}
