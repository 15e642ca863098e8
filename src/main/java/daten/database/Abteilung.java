package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import lombok.Getter;
import lombok.Setter;

/**
 * Abteilung einer Schule mit ihren Klassen.
 */
@Getter @Setter
public class Abteilung {

	private int id;
	private Schule schule;
	private String name;
	private String kurzBezeichnung;
	private String av;
	private String email;
	private String telefon;
	private String web;
	private String info;
	private List<Klasse> klasses = new ArrayList<>();

	/**
	 * @return alle Abteilungen der Schule mit der id idSchule
	 */
	public static List<Abteilung> findAbteilungenBySchule(int idSchule, EntityManager em) {
		throw new UnsupportedOperationException();
	}
}
