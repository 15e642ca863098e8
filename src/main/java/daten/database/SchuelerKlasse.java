package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Zuordnung eines Schülers zu einer Klasse.
 */
@Getter @Setter
public class SchuelerKlasse {

	private int id;
	private User user;
	private Klasse klasse;
}
