package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Note im Unterricht (LehrerKlasse).
 */
@Getter @Setter
public class Note {

	private int id;
}
