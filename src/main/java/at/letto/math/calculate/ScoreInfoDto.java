package at.letto.math.calculate;

import at.letto.dto.enums.Score;
import at.letto.math.einheiten.ZielEinheit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Bewertung einer Antwort: die Antwort als Ergebnis, ihre Zieleinheit, die erreichten und die
 * möglichen Punkte und die Bewertung
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ScoreInfoDto {

    private CalcErgebnis antwort;
    private ZielEinheit  zielEinheit;
    private double       punkte;
    private double       maxPunkte;
    private Score        score;

}
