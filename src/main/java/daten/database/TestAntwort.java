package daten.database;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Gespeicherte Antwort zu einem TestDetail; die jüngste (timestamp) ist die gültige.
 */
@Getter @Setter
public class TestAntwort {

	private int id;
	private TestDetail testDetail;
	private Date timestamp;
}
