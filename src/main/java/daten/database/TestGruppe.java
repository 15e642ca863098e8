/*
 * JPA entity for a question group of a Test. parent links a section to its enclosing group, so
 * groups form a tree. testFragen is the read side of TestFrage.testGruppe and keeps its order in
 * testFragen_ORDER.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Fragengruppe eines Tests; mit parent ein Bereich innerhalb einer Gruppe.
 */
@Entity
@Table(name = "testGruppe")
@Getter @Setter
public class TestGruppe {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@ManyToOne
	private Test test;
	/**
	 * Null for a top-level group; TestVersuch.details collects only the sections whose parent id
	 * equals the attempt's group id.
	 */
	@ManyToOne
	private TestGruppe parent;
	private String gruppenName;
	private double prozentBereich;
	private double prozentForPositiv;
	@OneToMany(mappedBy = "testGruppe")
	@OrderColumn(name = "testFragen_ORDER")
	private List<TestFrage> testFragen = new ArrayList<>();
}
