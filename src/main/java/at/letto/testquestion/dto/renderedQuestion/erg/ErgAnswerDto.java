/*
 * Holds one possible answer of a numeric question: its weight, the expected result with its
 * tolerance, text, feedback and target unit, as a bean with empty and full constructors.
 */
package at.letto.testquestion.dto.renderedQuestion.erg;

import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcToleranz;
import at.letto.math.einheiten.ZielEinheit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Aufbau der Antwort für Zahlenfrage
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ErgAnswerDto {

    private double fraction=0;
    private String text="";
    private CalcErgebnis erg;
    private String feedback="";
    /**
     * The result and tolerance stay null after the no-argument constructor, while the string
     * fields start empty.
     */
    private CalcToleranz toleranz;
    private String einheit="";
    private ZielEinheit zielEinheit;

}
