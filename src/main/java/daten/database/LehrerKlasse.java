package daten.database;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Unterricht eines Lehrers in einer Klasse in einem Gegenstand, mit seinen Aktivitäten,
 * Beurteilungen und Noten.
 */
@Getter @Setter
public class LehrerKlasse {

	private int id;
	private User user;
	private Klasse klasse;
	private Gegenstand gegenstand;
	private List<Activity> activities = new ArrayList<>();
	private List<Beurteilung> beurteilungen = new ArrayList<>();
	private List<KlassenBeurteilung> klassenBeurteilungen = new ArrayList<>();
	private List<Note> noten = new ArrayList<>();

	/**
	 * @return die Bezeichnung des Unterrichts für Ausgaben
	 */
	public String getBezeichnung() {
		throw new UnsupportedOperationException();
	}
}
