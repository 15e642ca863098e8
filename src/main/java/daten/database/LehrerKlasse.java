package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Unterricht eines Lehrers in einer Klasse in einem Gegenstand, mit seinen Aktivitäten,
 * Beurteilungen und Noten.
 */
@Entity
@Table(name = "lehrerKlasse")
@Getter @Setter
public class LehrerKlasse {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@ManyToOne
	private User user;
	@ManyToOne
	private Klasse klasse;
	@ManyToOne
	private Gegenstand gegenstand;
	@OneToMany(mappedBy = "lehrerKlasse")
	private List<Activity> activities = new ArrayList<>();
	@OneToMany(mappedBy = "lehrerKlasse")
	private List<Beurteilung> beurteilungen = new ArrayList<>();
	@OneToMany(mappedBy = "lehrerKlasse")
	private List<KlassenBeurteilung> klassenBeurteilungen = new ArrayList<>();
	@OneToMany(mappedBy = "lehrerKlasse")
	private List<Note> noten = new ArrayList<>();

	/**
	 * @return die Bezeichnung des Unterrichts für Ausgaben: Klasse, Gegenstand und Lehrer
	 */
	public String getBezeichnung() {
		return klasse.getName() + " " + gegenstand.getKuerzel() + " " + user.getName();
	}
}
