/*
 * JPA entity for a grading record tied to a teaching assignment; the named query counts all rows
 * of this type.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Beurteilung einer Aktivität (eines Tests) im Unterricht (LehrerKlasse).
 */
@Entity
@Table(name = "beurteilung")
@NamedQuery(name = "testBeurteilung.count", query = "select count(b) from Beurteilung b")
@Getter @Setter
public class Beurteilung {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * Owning side of LehrerKlasse.beurteilungen, which holds the foreign key.
	 */
	@ManyToOne
	private LehrerKlasse lehrerKlasse;
}
