package daten.database;

import java.util.Date;

import at.letto.tools.tex.TexPrintContext;
import lombok.Getter;
import lombok.Setter;

/**
 * Versuch eines Schülers bei einem Test, mit der Fragengruppe, die er bearbeitet.
 */
@Getter @Setter
public class TestVersuch {

	private int id;
	private User user;
	private Test test;
	private TestGruppe gruppe;
	private TestVersuch parentAnonym;
	private boolean finished;
	private Double punkteIst;
	private Double punkteSoll;
	private Date startdatum;
	private Date stopdatum;
	private boolean focusLost;
	private boolean focusLostCleared;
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
