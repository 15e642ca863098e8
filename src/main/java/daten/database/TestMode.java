/*
 * JPA entity for a test mode: a name, whether attempts are created automatically, the allowed
 * number of attempts, anonymity and a further flag.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Testmodus (Beurteilungsart) eines Tests: erlaubte Versuche, anonyme Versuche, automatisches
 * Anlegen der Testversuche.
 */
@Entity
@Table(name = "testMode")
@Getter @Setter
public class TestMode {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String name;
	private boolean testversuchAnlegen;
	/**
	 * Wrapper types let these columns hold null, which is distinct from 0 or false.
	 */
	private Integer erlaubteVersuche;
	private Boolean anonym;
	private Boolean gesundheitsCheck;
}
