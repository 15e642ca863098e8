package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Unterfrage einer Frage.
 */
@Getter @Setter
public class SubQuestion {

	private int id;
}
