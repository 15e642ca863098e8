package daten.database;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

/**
 * Schuljahr, dem die Klassen zugeordnet sind.
 */
@Entity
@Table(name = "schuljahr")
@NamedQuery(name = "Schuljahr.findAll", query = "select s from Schuljahr s order by s.beginn desc")
@Getter @Setter
public class Schuljahr {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String name;
	/** erster und letzter Tag des Schuljahres */
	@Temporal(TemporalType.DATE)
	private Date beginn;
	@Temporal(TemporalType.DATE)
	private Date ende;

	/**
	 * @return das aktuelle Schuljahr, in dessen Zeitraum der heutige Tag liegt, null wenn es keines gibt
	 */
	public static Schuljahr current(EntityManager em) {
		return em.createQuery("select s from Schuljahr s where s.beginn <= :heute and s.ende >= :heute", Schuljahr.class)
				.setParameter("heute", new Date(), TemporalType.DATE).getResultStream().findFirst().orElse(null);
	}
}
