package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Beurteilung der ganzen Klasse im Unterricht (LehrerKlasse).
 */
@Getter @Setter
public class KlassenBeurteilung {

	private int id;
}
