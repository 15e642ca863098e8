package daten.database;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Früherer Text einer Frage. Die id 0 kennzeichnet einen noch nicht gespeicherten Eintrag.
 */
@Getter @Setter
public class QuestionTextHistory {

	private long id;
	private long idQuestion;
	private String text;
	private Date timestamp;
	private String infos;
}
