package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Lehrplan einer Abteilung; ab der Schulstufe semestrAbSchulstufe sind die Klassen semestriert.
 */
@Getter @Setter
public class Lehrplan {

	private int id;
	private Abteilung abteilung;
	private int semestrAbSchulstufe;
}
