/*
 * JPA entity for one row of the link between a User and a Klasse. Each row ties one student to one
 * class, and User.schuelerKlasses is the read side of it.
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
 * Zuordnung eines Schülers zu einer Klasse.
 */
@Entity
@Table(name = "schuelerKlasse")
@Getter @Setter
public class SchuelerKlasse {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * Owning side of the relation: setting user here stores the link, adding to
	 * User.schuelerKlasses alone does not.
	 */
	@ManyToOne
	private User user;
	@ManyToOne
	private Klasse klasse;
}
