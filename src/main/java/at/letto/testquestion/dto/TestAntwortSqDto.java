package at.letto.testquestion.dto;

import at.letto.dto.enums.Score;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Antwort des Schülers auf eine Teilfrage: je Antwort der Teilfrage ein TestAnswerDetailDto
 */
@Getter
@Setter
@NoArgsConstructor
public class TestAntwortSqDto {
    private String sq;                  // Name der Teilfrage
    private List<TestAnswerDetailDto> antworten = new Vector<>();
    private Double soll;                // erreichbare Punkte
    private double ist;                 // erreichte Punkte
    private Score scored = Score.NotScored;
    @JsonIgnore
    private TestAntwortDto parent;      // Antwort der Gesamtfrage

    /** Neue leere Antwort mit answers leeren Eingaben */
    public TestAntwortSqDto(String sq, int answers, TestAntwortDto parent) {
        this.sq = sq;
        this.parent = parent;
        for (int i = 0; i < answers; i++) antworten.add(new TestAnswerDetailDto());
    }

    /** Neue leere Antwort, grade sind die erreichbaren Punkte der Teilfrage */
    public TestAntwortSqDto(String sq, int answers, TestAntwortDto parent, double grade) {
        this(sq, answers, parent);
        this.soll = grade;
    }

    /** Teilfrage leer: keine Antwort hat einen Text oder eine angehakte Checkbox */
    @JsonIgnore
    public boolean isEmpty() {
        return antworten.stream().noneMatch(a -> a.isServerCB() || (a.getInput() != null && !a.getInput().trim().isEmpty()));
    }

    @JsonIgnore
    public TestAnswerDetailDto getFirstAnswer() { return antworten.get(0); }

    /** Kopie mit kopierten Eingaben und demselben parent */
    public TestAntwortSqDto clone() {
        TestAntwortSqDto c = new TestAntwortSqDto();
        c.sq = sq;
        c.antworten = antworten.stream().map(a -> {
            TestAnswerDetailDto d = new TestAnswerDetailDto();
            d.setInput(a.getInput());
            d.setServerCB(a.isServerCB());
            return d;
        }).collect(Collectors.toCollection(Vector::new));
        c.soll = soll;
        c.ist = ist;
        c.scored = scored;
        c.parent = parent;
        return c;
    }
}
