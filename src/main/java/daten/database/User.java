package daten.database;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Benutzer (Lehrer oder Schüler) einer Schule. Die id 0 kennzeichnet einen noch nicht
 * gespeicherten Benutzer.
 */
@Getter @Setter
public class User {

	private int id;
	private String name;
	private String nachname;
	private String vorname;
	private String email;
	private String sVNr;
	private String sokratesID;
	private String passwort;
	private String tempPasswort;
	private Boolean isTeacher = false;
	private Boolean isStudent = false;
	private Schule schule;
	private List<SchuelerKlasse> schuelerKlasses = new ArrayList<>();
	/** abonnierte Kategorien */
	private List<Category> aboCategories = new ArrayList<>();
	/** abonnierte Benutzer */
	private List<User> aboUsers = new ArrayList<>();

	/**
	 * @return true, wenn password das Passwort des Benutzers ist
	 */
	public boolean checkPasswort(String password) {
		throw new UnsupportedOperationException();
	}
}
