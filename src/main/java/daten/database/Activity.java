package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Aktivität (z.B. ein Test) im Unterricht idLk, gegebenenfalls in einem Ordner.
 */
@Getter @Setter
public class Activity {

	private int id;
	private String name;
	private String path;
	private boolean visible;
	private int idLk;
	private LehrerKlasse lehrerKlasse;
	private ActivityFolder parentFolder;
	private Test test;
	private Beurteilung beurteilung;
	private KlassenBeurteilung klassenBeurteilung;
}
