package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import at.letto.dto.enums.Semestrierung;
import lombok.Getter;
import lombok.Setter;

/**
 * Klasse einer Abteilung in einem Schuljahr, mit ihren Schülern und dem Unterricht (LehrerKlasse).
 * Die id 0 kennzeichnet eine noch nicht gespeicherte Klasse.
 */
@Entity
@Table(name = "klasse")
@Getter @Setter
public class Klasse {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String name;
	private String alias;
	@ManyToOne
	private Schuljahr schuljahr;
	@ManyToOne
	private Abteilung abteilung;
	@ManyToOne @JoinColumn(name = "idLehrplan")
	private Lehrplan lehrplan;
	@ManyToOne
	private SchulTyp schultyp;
	private int schulstufe;
	private Semestrierung semester;
	@OneToMany(mappedBy = "klasse")
	private List<SchuelerKlasse> schuelerKlasses = new ArrayList<>();
	@OneToMany(mappedBy = "klasse", cascade = { CascadeType.PERSIST, CascadeType.MERGE })
	private List<LehrerKlasse> lehrerKlasses = new ArrayList<>();

	/**
	 * @return der Jahrgang der Klasse (die Ziffern am Anfang des Namens, z.B. 3 bei 3AHET, sonst 0), nach
	 *         dem bei wechselnder Semestrierung das Semester gewählt wird
	 */
	public int getJahrgang() {
		String j = name == null ? "" : name.replaceFirst("^\\s*(\\d*).*$", "$1");
		return j.isEmpty() ? 0 : Integer.parseInt(j);
	}
}
