/*
 * Bundles a points value for one edit with the ids of user, attempt, test question, test and
 * teacher, a display flag and the config.
 */
package at.letto.testquestion.dto.testresult;

import at.letto.tools.LettoConfigDto;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class EditResultsDto {
    private int idUser;
    private int idVersuch;
    private int idTestFrage;
    private int idTest;
    private double points;
    private int idLehrer;
    private boolean showNoGroups;
    private LettoConfigDto config;
}
