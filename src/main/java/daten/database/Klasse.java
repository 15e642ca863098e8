package daten.database;

import java.util.ArrayList;
import java.util.List;

import at.letto.dto.enums.Semestrierung;
import lombok.Getter;
import lombok.Setter;

/**
 * Klasse einer Abteilung in einem Schuljahr, mit ihren Schülern und dem Unterricht (LehrerKlasse).
 * Die id 0 kennzeichnet eine noch nicht gespeicherte Klasse.
 */
@Getter @Setter
public class Klasse {

	private int id;
	private String name;
	private String alias;
	private Schuljahr schuljahr;
	private Abteilung abteilung;
	private Lehrplan lehrplan;
	private SchulTyp schultyp;
	private int schulstufe;
	private Semestrierung semester;
	private List<SchuelerKlasse> schuelerKlasses = new ArrayList<>();
	private List<LehrerKlasse> lehrerKlasses = new ArrayList<>();

	/**
	 * @return der Jahrgang der Klasse, nach dem bei wechselnder Semestrierung das Semester gewählt wird
	 */
	public int getJahrgang() {
		throw new UnsupportedOperationException();
	}
}
