/*
 * JPA entity for a whole-class grading record within a teaching assignment.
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
 * Beurteilung der ganzen Klasse im Unterricht (LehrerKlasse).
 */
@Entity
@Table(name = "klassenBeurteilung")
@Getter @Setter
public class KlassenBeurteilung {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * Owning side of LehrerKlasse.klassenBeurteilungen, which holds the foreign key.
	 */
	@ManyToOne
	private LehrerKlasse lehrerKlasse;
}
