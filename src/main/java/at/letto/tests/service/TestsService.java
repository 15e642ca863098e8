package at.letto.tests.service;

import at.letto.dto.enums.Score;
import at.letto.globalinterfaces.IdEntity;
import at.letto.testquestion.dto.TestAntwortDto;
import at.letto.tools.LettoConfigDto;

import testEjb.InfoObject;

/**
 * Tests: Inhalte laden, Fragen vorbereiten, Feedback zur Bewertung
 */
public class TestsService {

    /** bereitet die Fragen des Tests vor und meldet den Fortschritt an info */
    public void prepareTestFragen(int idTest, InfoObject info, LettoConfigDto config) {
        throw new UnsupportedOperationException();
    }

    public String getFeedback(Score bewertung) {
        throw new UnsupportedOperationException();
    }

    public String getFeedbackColor(TestAntwortDto input) {
        throw new UnsupportedOperationException();
    }

    /** lädt den Inhalt des Tests aus der Datenbank */
    public IdEntity loadTestInhaltFromDatabase(int id) {
        throw new UnsupportedOperationException();
    }
}
