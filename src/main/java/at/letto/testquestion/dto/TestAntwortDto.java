package at.letto.testquestion.dto;

import at.letto.dto.enums.Score;

import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Antwort des Schülers auf eine Frage eines Testdetails, mit den Antworten aller Teilfragen
 */
@Getter
@Setter
@NoArgsConstructor
public class TestAntwortDto {
    private int idDetail;
    private Date timestamp;
    private double points;              // erreichte Punkte der Gesamtfrage
    private Score bewertung;            // Bewertung durch den Lehrer, null wenn keine
    private List<TestAntwortSqDto> sqAntworten = new Vector<>();

    /** Kopie mit kopierten Teilfrage-Antworten, die auf die Kopie verweisen */
    public TestAntwortDto clone() {
        TestAntwortDto c = new TestAntwortDto();
        c.idDetail = idDetail;
        c.timestamp = timestamp;
        c.points = points;
        c.bewertung = bewertung;
        c.sqAntworten = sqAntworten.stream().map(sq -> {
            TestAntwortSqDto s = sq.clone();
            s.setParent(c);
            return s;
        }).collect(Collectors.toCollection(Vector::new));
        return c;
    }
}
