/*
 * JPA entity for a curriculum content item, set for one subject and one school year within a
 * curriculum. It lists the competences and descriptors it covers through two join tables.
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
 * Lehrinhalt eines Lehrplans für einen Gegenstand in einem Jahrgang, mit seinen Kompetenzen und
 * Deskriptoren.
 */
@Entity
@Table(name = "lehrinhalt")
@Getter @Setter
public class Lehrinhalt {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * Stored in the column idLehrplan, the same name used by Deskriptor and Klasse for their
	 * curriculum link.
	 */
	@ManyToOne @JoinColumn(name = "idLehrplan")
	private Lehrplan lehrplan;
	@ManyToOne
	private Gegenstand gegenstand;
	private int jahrgang;
	/**
	 * The join table lehrinhalt_kompetenz has one row for each pair of content item and
	 * competence, keyed by lehrinhalte_ID and kompetenzen_ID.
	 */
	@ManyToMany
	@JoinTable(name = "lehrinhalt_kompetenz", joinColumns = @JoinColumn(name = "lehrinhalte_ID"),
			inverseJoinColumns = @JoinColumn(name = "kompetenzen_ID"))
	private List<Kompetenz> kompetenzen = new ArrayList<>();
	/**
	 * Same pattern as the competence table, in lehrinhalt_deskriptor.
	 */
	@ManyToMany
	@JoinTable(name = "lehrinhalt_deskriptor", joinColumns = @JoinColumn(name = "lehrinhalte_ID"),
			inverseJoinColumns = @JoinColumn(name = "deskriptoren_ID"))
	private List<Deskriptor> deskriptoren = new ArrayList<>();
}
