package daten.database;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

/**
 * Gespeicherte Antwort zu einem TestDetail; die jüngste (timestamp) ist die gültige.
 */
@Entity
@Table(name = "testAntwort")
@Getter @Setter
public class TestAntwort {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@ManyToOne
	private TestDetail testDetail;
	@Temporal(TemporalType.TIMESTAMP)
	private Date timestamp;
	/** die Antwort als JSON (TestAntwortDto) */
	@Lob
	private String testAntwortJson;
}
