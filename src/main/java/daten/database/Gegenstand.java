/*
 * JPA entity for a school subject, listing the teaching assignments that teach it.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Unterrichtsgegenstand, in den Klassen über LehrerKlasse von Lehrern unterrichtet.
 */
@Entity
@Table(name = "gegenstand")
@Getter @Setter
public class Gegenstand {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * Code and name start as empty strings, not null, in a newly created object.
	 */
	private String kuerzel = "";
	private String name = "";
	/**
	 * Inverse side of LehrerKlasse.gegenstand; the assignment holds the foreign key.
	 */
	@OneToMany(mappedBy = "gegenstand")
	private List<LehrerKlasse> lehrerKlasses = new ArrayList<>();
}
