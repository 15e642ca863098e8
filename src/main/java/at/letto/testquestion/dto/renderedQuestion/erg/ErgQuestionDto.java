/*
 * Describes a whole numeric question for class display: its dataset definitions, constants,
 * scoring settings and a list of subquestions, each carrying its own answers.
 */
package at.letto.testquestion.dto.renderedQuestion.erg;

import at.letto.globalinterfaces.LettoDatasetDefinition;
import at.letto.math.VarHash;

import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Vector;

/**
 * Zahlenfrage in der Darstellung der Klassenvisualisierung
 */
@Getter
@Setter
public class ErgQuestionDto {

    /**
     * Both lists start as empty Vectors, so callers can add entries without a null check.
     */
    private List<LettoDatasetDefinition>   lettoDatasetDefinitions=new Vector<>();
    private VarHash                        maximaConst;
    private boolean                        useSymbolicMode;
    private double                         unitPenalty;
    private String                         abzug="";
    /**
     * A new question is worth one point and is not strict until set otherwise.
     */
    private double                         punkte=1;
    private boolean                        streng=false;
    private List<ErgSubquestionDto>        ergSubquestions = new Vector<>();
}
