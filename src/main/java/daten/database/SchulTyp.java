package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Schultyp einer Klasse.
 */
@Getter @Setter
public class SchulTyp {

	private int id;
}
