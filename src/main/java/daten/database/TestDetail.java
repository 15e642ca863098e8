/*
 * JPA entity for one question as worked on in one TestVersuch. It links the attempt, the TestFrage
 * and a feedback document, and keeps the answer as JSON, the dataset the question was computed
 * with and individual feedback text.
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
 * Bearbeitung einer Testfrage in einem Testversuch.
 */
@Entity
@Table(name = "testDetail")
@Getter @Setter
public class TestDetail {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@ManyToOne
	private TestVersuch testVersuch;
	@ManyToOne
	private TestFrage frage;
	@ManyToOne
	private FeedbackDocument feedbackDocument;
	@Lob
	private String testAntwortJson;
	private String selektor;
	/**
	 * Stored dataset string; TestVersuch.toTex passes it back to reload the question with the same
	 * values the student saw.
	 */
	@Lob
	private String dataset;
	@Lob
	private String individualFeedback;
	private String filesForDetail;
}
