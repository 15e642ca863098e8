/*
 * Groups the numeric answers of one subquestion together with its name, grade and difficulty.
 */
package at.letto.testquestion.dto.renderedQuestion.erg;

import at.letto.dto.enums.Schwierigkeit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

/**
 * Aufbau der Antworten für Zahlenfragen
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ErgSubquestionDto {

    private String       sqName;
    private double       grade;
    private Schwierigkeit schwierigkeit;
    /**
     * This field has no initial value, so it is null after the no-argument constructor.
     */
    List<ErgAnswerDto> ergAnswers;
}
