/*
 * Selects the results to load, either one user's results in a test or a single attempt. Flags
 * control closing, rescoring and clearing ratings.
 */
package at.letto.testquestion.dto.testresult;

import at.letto.tools.LettoConfigDto;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class ResultsConfigDto {
    int idTest;
    int idUser=-1;
    int idTestVersuch=-1;
    boolean closeVersuch;
    boolean rescoreTestQuestions;
    boolean rescoreNotScored;
    boolean clearLehrerBeurteilung;
    boolean showNoGroups;
    boolean allStudents=true;
    private LettoConfigDto config;

    /**
     * idTestVersuch keeps -1 and allStudents keeps true.
     */
    public ResultsConfigDto(int idUser, int idTest,boolean showNoGroups) {
        this.idTest=idTest;
        this.idUser=idUser;
        this.showNoGroups=showNoGroups;
    }

    /**
     * idTest stays 0, idUser -1 and allStudents true; config stays null.
     */
    public ResultsConfigDto(int idTestVersuch,boolean showNoGroups) {
        this.idTestVersuch=idTestVersuch;
        this.showNoGroups=showNoGroups;
    }
}
