/*
 * JPA entity for a grade within a teaching assignment, which records the descriptors and content
 * items that led to a failing grade.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Note im Unterricht (LehrerKlasse), mit den Deskriptoren und Lehrinhalten, die zu einer negativen
 * Note führten.
 */
@Entity
@Table(name = "noten")
@Getter @Setter
public class Note {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@ManyToOne
	private LehrerKlasse lehrerKlasse;
	/**
	 * The join table noten_deskriptor pairs each grade with the descriptors that led to its
	 * failing result.
	 */
	@ManyToMany
	@JoinTable(name = "noten_deskriptor", joinColumns = @JoinColumn(name = "noten_ID"),
			inverseJoinColumns = @JoinColumn(name = "negativeDeskriptoren_ID"))
	private List<Deskriptor> negativeDeskriptoren = new ArrayList<>();
	/**
	 * The join table noten_lehrinhalt pairs each grade with the content items that led to its
	 * failing result; the same item can be linked to many grades.
	 */
	@ManyToMany
	@JoinTable(name = "noten_lehrinhalt", joinColumns = @JoinColumn(name = "noten_ID"),
			inverseJoinColumns = @JoinColumn(name = "negativerLehrinhalt_ID"))
	private List<Lehrinhalt> negativerLehrinhalt = new ArrayList<>();
}
