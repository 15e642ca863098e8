/*
 * JPA entity for an assessment descriptor that belongs to a curriculum.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Deskriptor (Beurteilungskriterium) eines Lehrplans.
 */
@Entity
@Table(name = "deskriptor")
@Getter @Setter
public class Deskriptor {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * The link to the curriculum is stored in the column idLehrplan.
	 */
	@ManyToOne @JoinColumn(name = "idLehrplan")
	private Lehrplan lehrplan;
}
