/*
 * JPA entity for a school type that carries only its generated id. The named query
 * SchulTyp.findAll returns all rows ordered by that id.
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
 * Schultyp einer Klasse.
 */
@Entity
@Table(name = "schulTyp")
@NamedQuery(name = "SchulTyp.findAll", query = "select s from SchulTyp s order by s.id")
@Getter @Setter
public class SchulTyp {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
}
