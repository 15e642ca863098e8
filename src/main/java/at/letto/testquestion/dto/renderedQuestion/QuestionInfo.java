/*
 * Bundles one question's id, dataset name and number, decrypt and licence keys, rendered HTML,
 * computed results and a calculation-error flag. Values are set only through the constructor and
 * exposed by getters; there are no setters.
 */
package at.letto.testquestion.dto.renderedQuestion;

import at.letto.globalinterfaces.IdEntity;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgQuestionDto;
import at.letto.testquestion.dto.renderedQuestion.html.QuestionHtmlDTO;

import lombok.Getter;

@Getter
public class QuestionInfo implements IdEntity {
    private int id;
    private String dataset;
    private int dsNr;
    private String decryptKey;
    private String licenceKey;
    private QuestionHtmlDTO htmlDto;
    private ErgQuestionDto ergDto;
    private boolean calcError;

    public QuestionInfo(int id, String dataset, int dsNr, String decryptKey, String licenceKey,
                        QuestionHtmlDTO htmlDto, ErgQuestionDto ergDto, boolean calcError) {
        this.id=id;
        this.dataset=dataset;
        this.dsNr=dsNr;
        this.decryptKey=decryptKey;
        this.licenceKey=licenceKey;
        this.htmlDto=htmlDto;
        this.ergDto=ergDto;
        this.calcError = calcError;
    }
}
