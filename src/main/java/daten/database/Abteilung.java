/*
 * JPA entity for a department of a school, linked to its school and listing its classes;
 * findAbteilungenBySchule loads all departments of one school.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Abteilung einer Schule mit ihren Klassen.
 */
@Entity
@Table(name = "abteilung")
@Getter @Setter
public class Abteilung {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@ManyToOne
	private Schule schule;
	private String name;
	private String kurzBezeichnung;
	private String av;
	private String email;
	private String telefon;
	private String web;
	private String info;
	/**
	 * Inverse side of Klasse.abteilung. The foreign key is stored on Klasse, so adding a class
	 * only to this list saves nothing.
	 */
	@OneToMany(mappedBy = "abteilung")
	private List<Klasse> klasses = new ArrayList<>();

	/**
	 * @return alle Abteilungen der Schule mit der id idSchule
	 */
	public static List<Abteilung> findAbteilungenBySchule(int idSchule, EntityManager em) {
		// The query filters on the school's id through the schule path and sorts by name. A school
		// with no departments gives an empty list.
		return em.createQuery("select a from Abteilung a where a.schule.id = :idSchule order by a.name", Abteilung.class)
				.setParameter("idSchule", idSchule).getResultList();
	}
}
