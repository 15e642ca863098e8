/*
 * JPA entity for a teacher or student account, with role flags, its school, class memberships and
 * subscriptions to categories and to other users. The named query User.find looks a user up by
 * login name. checkPasswort compares a given password, after passing it through ENCRYPT.md5falsch,
 * with the stored passwort.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;

import at.letto.tools.ENCRYPT;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Benutzer (Lehrer oder Schüler) einer Schule. Die id 0 kennzeichnet einen noch nicht
 * gespeicherten Benutzer.
 */
@Entity
@Table(name = "user")
@NamedQuery(name = "User.find", query = "select u from User u where u.name = :name")
@Getter @Setter
public class User {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String name;
	private String nachname;
	private String vorname;
	private String email;
	private String sVNr;
	private String sokratesID;
	private String passwort;
	private String tempPasswort;
	/**
	 * Wrapper flags start as false for new objects but can be null when loaded from a row whose
	 * column is null.
	 */
	private Boolean isTeacher = false;
	private Boolean isStudent = false;
	/** Administrator: darf die Verwaltungsseiten (z.B. den Lehrerimport) benutzen */
	private Boolean isAdmin = false;
	/**
	 * Owning side; the foreign key to the school sits in the user table.
	 */
	@ManyToOne
	private Schule schule;
	/**
	 * Read side of SchuelerKlasse.user; a membership is stored through that field, not through
	 * this list.
	 */
	@OneToMany(mappedBy = "user")
	private List<SchuelerKlasse> schuelerKlasses = new ArrayList<>();
	/** abonnierte Kategorien */
	@ManyToMany
	@JoinTable(name = "user_aboCategories", joinColumns = @JoinColumn(name = "user_ID"),
			inverseJoinColumns = @JoinColumn(name = "aboCategories_ID"))
	private List<Category> aboCategories = new ArrayList<>();
	/** abonnierte Benutzer */
	@ManyToMany
	@JoinTable(name = "user_aboUsers", joinColumns = @JoinColumn(name = "user_ID"),
			inverseJoinColumns = @JoinColumn(name = "aboUsers_ID"))
	private List<User> aboUsers = new ArrayList<>();

	/**
	 * @return true, wenn password das Passwort des Benutzers ist (gespeichert als ENCRYPT.md5falsch)
	 */
	public boolean checkPasswort(String password) {
		// Returns false when no password is stored; otherwise the result of ENCRYPT.md5falsch must
		// equal the stored string exactly.
		return passwort != null && passwort.equals(ENCRYPT.md5falsch(password));
	}
}
