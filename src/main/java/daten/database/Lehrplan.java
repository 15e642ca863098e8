/*
 * JPA entity for a curriculum of a department; the named query lists all of them in id order.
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
 * Lehrplan einer Abteilung; ab der Schulstufe semestrAbSchulstufe sind die Klassen semestriert.
 */
@Entity
@Table(name = "lehrplan")
@NamedQuery(name = "Lehrplan.findAll", query = "select l from Lehrplan l order by l.id")
@Getter @Setter
public class Lehrplan {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@ManyToOne
	private Abteilung abteilung;
	/**
	 * Classes are divided into semesters from the school level stored here onward.
	 */
	private int semestrAbSchulstufe;
}
