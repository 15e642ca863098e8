package daten.database;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Fragengruppe eines Tests; mit parent ein Bereich innerhalb einer Gruppe.
 */
@Getter @Setter
public class TestGruppe {

	private int id;
	private Test test;
	private TestGruppe parent;
	private String gruppenName;
	private double prozentBereich;
	private double prozentForPositiv;
	private List<TestFrage> testFragen = new ArrayList<>();
}
