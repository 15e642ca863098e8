/*
 * JPA entity for a curriculum competence; the named query lists all of them in id order.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Kompetenz eines Lehrplans, über Kompetenz-Links den Unterfragen zugeordnet.
 */
@Entity
@Table(name = "kompetenz")
@NamedQuery(name = "Kompetenz.findAll", query = "select k from Kompetenz k order by k.id")
@Getter @Setter
public class Kompetenz {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String kompetenz;

	@Override
	public String toString() {
		// Returns the competence text as it is stored, so it can show null.
		return kompetenz;
	}
}
