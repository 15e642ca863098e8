package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Beurteilung einer Aktivität im Unterricht (LehrerKlasse).
 */
@Getter @Setter
public class Beurteilung {

	private int id;
}
