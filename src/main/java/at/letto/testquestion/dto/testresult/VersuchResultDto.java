/*
 * Describes one student's test attempt as a row of a group's results table. It holds identity,
 * timing, the focus-loss record, score, grade and the per-question details.
 */
package at.letto.testquestion.dto.testresult;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;
import java.util.Vector;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class VersuchResultDto {
    private int id;
    private Integer idLk;
    private int idUser;
    private int idGruppe;
    private String fullname;
    private String sokratesId;
    private String foto;
    private String schuelergruppe = "";
    private boolean finished;
    private Double punkteIst;
    private Double punkteSoll;
    private double prozent;
    private String note = "";
    private String startDatum;
    private String stopDatum;
    private boolean focusLost;
    private boolean focusLostCleared;
    private String focusLostProtokoll;
    private String indexStartQuestion = "";
    private String reihenfolge;
    private List<DetailResultlDto> details = new Vector<>();

    /**
     * An attempt is blocked when it is finished with a negative punkteSoll. When finished is set,
     * a null punkteSoll throws on unboxing, which the catch turns into false.
     */
    public boolean isBlocked() {
        try {
            return (finished && punkteSoll<0);
        } catch (Exception e) {
            return false;
        }
    }
}
