package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Frage in einer Fragengruppe eines Tests, mit ihrer Punktezahl.
 */
@Getter @Setter
public class TestFrage {

	private int id;
	private Question question;
	private TestGruppe testGruppe;
	private Double points;
}
