/*
 * JPA entity for an HTML text belonging to a question, stored as a large object.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Text (HTML) einer Frage.
 */
@Entity
@Table(name = "moodleText")
@Getter @Setter
public class MoodleText {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * Many-to-one, so one question can own several texts.
	 */
	@ManyToOne
	private Question question;
	@Lob
	private String text;
}
