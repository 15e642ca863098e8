/*
 * JPA entity that places a Question into a TestGruppe with its own points and an optional
 * Fragengruppe. The join columns are named explicitly as idQuestion, idTestGruppe and
 * GRUPPEVONFRAGEN_ID.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Frage in einer Fragengruppe eines Tests, mit ihrer Punktezahl.
 */
@Entity
@Table(name = "testFrage")
@Getter @Setter
public class TestFrage {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@ManyToOne @JoinColumn(name = "idQuestion")
	private Question question;
	@ManyToOne @JoinColumn(name = "idTestGruppe")
	private TestGruppe testGruppe;
	/**
	 * Double wrapper, so a row can hold no points at all, distinct from zero.
	 */
	private Double points;
	@ManyToOne @JoinColumn(name = "GRUPPEVONFRAGEN_ID")
	private Fragengruppe gruppeVonFragen;
}
