package daten.database;

import javax.persistence.EntityManager;

import lombok.Getter;
import lombok.Setter;

/**
 * Schuljahr, dem die Klassen zugeordnet sind.
 */
@Getter @Setter
public class Schuljahr {

	private int id;
	private String name;

	/**
	 * @return das aktuelle Schuljahr
	 */
	public static Schuljahr current(EntityManager em) {
		throw new UnsupportedOperationException();
	}
}
