/*
 * JPA entity that links one competence to one subquestion; each link is its own row with its own
 * id.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Zuordnung einer Kompetenz zu einer Unterfrage.
 */
@Entity
@Table(name = "kompetenzLink")
@Getter @Setter
public class KompetenzLink {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * Both sides are many-to-one, so one subquestion can have many competences and one competence
	 * can belong to many subquestions.
	 */
	@ManyToOne
	private SubQuestion subQuestion;
	@ManyToOne
	private Kompetenz kompetenz;
}
