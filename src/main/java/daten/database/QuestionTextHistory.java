/*
 * JPA entity that records an earlier text of a question with the time it was saved and free info
 * text. It names its question only by the plain number idQuestion, not through a mapped relation.
 */
package daten.database;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

/**
 * Früherer Text einer Frage. Die id 0 kennzeichnet einen noch nicht gespeicherten Eintrag.
 */
@Entity
@Table(name = "questionTextHistory")
@Getter @Setter
public class QuestionTextHistory {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;
	/**
	 * Plain column with no mapped relation, so nothing is loaded or checked against the question
	 * table when this row is read or saved.
	 */
	private long idQuestion;
	@Lob
	private String text;
	@Temporal(TemporalType.TIMESTAMP)
	private Date timestamp;
	private String infos;
}
