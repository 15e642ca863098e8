package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Kompetenz eines Lehrplans, über Kompetenz-Links den Unterfragen zugeordnet.
 */
@Getter @Setter
public class Kompetenz {

	private int id;
	private String kompetenz;

	@Override
	public String toString() {
		return kompetenz;
	}
}
