package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Bearbeitung einer Testfrage in einem Testversuch.
 */
@Getter @Setter
public class TestDetail {

	private int id;
	private TestVersuch testVersuch;
	private TestFrage frage;
	private String testAntwortJson;
	private String selektor;
	private String dataset;
	private String individualFeedback;
	private String filesForDetail;
}
