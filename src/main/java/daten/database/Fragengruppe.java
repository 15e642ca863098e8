package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Gruppe von Testfragen, aus der anzahl Fragen gezogen werden.
 */
@Entity
@Table(name = "fragengruppe")
@Getter @Setter
public class Fragengruppe {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private int anzahl;
}
