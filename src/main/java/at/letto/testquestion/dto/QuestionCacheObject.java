/*
 * Per-question cache entry that indexes the same QuestionInfo objects by dataset text and by
 * dataset number.
 */
package at.letto.testquestion.dto;

import at.letto.globalinterfaces.IdEntity;
import at.letto.testquestion.dto.renderedQuestion.QuestionInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.Map;

@Getter
@AllArgsConstructor
@NoArgsConstructor
public class QuestionCacheObject implements IdEntity {
    private int id;
    private Map<String,QuestionInfo> qForDataset;
    private Map<Integer,QuestionInfo> qForDsNr;

    public void put(QuestionInfo qi) {
        // Negative dataset numbers are indexed only by dataset text, so a lookup by number misses
        // them.
        if (qi.getDsNr()>=0) qForDsNr.put(qi.getDsNr(), qi);
        qForDataset.put(qi.getDataset(),qi);
    }

    @Override
    public int getId() {
        return this.id;
    }
}
