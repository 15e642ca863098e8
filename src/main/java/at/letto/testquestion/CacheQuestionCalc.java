/*
 * Caches calculated questions per question id: each id maps to a container that stores results
 * both by dataset number and by dataset text, and misses are computed through the tdService of the
 * application services before being stored.
 */
package at.letto.testquestion;

import at.letto.Cache;
import at.letto.testquestion.dto.QuestionCacheObject;
import at.letto.testquestion.dto.renderedQuestion.QuestionInfo;
import at.letto.tools.Cmd;
import at.letto.tools.LettoConfigDto;

import java.util.concurrent.ConcurrentHashMap;

import letto.config.application.ConfigApplication;

public class CacheQuestionCalc extends Cache<QuestionCacheObject> {

    public CacheQuestionCalc(int maxSize) {
        super(maxSize);
    }

    @Override
    public QuestionCacheObject loadData(int id) {
        return new QuestionCacheObject(id,new ConcurrentHashMap<>(),new ConcurrentHashMap<>());
    }

    public QuestionInfo load(int id, int dsNr, String dataset, LettoConfigDto config) {
        QuestionCacheObject q = this.load(id);
        QuestionInfo qi = null;
        if (Cmd.isEmpty(dataset)) {
            if (q.getQForDsNr().containsKey(dsNr)) return q.getQForDsNr().get(dsNr);
            // A negative number is looked up first and then computed as dataset 0; results with a
            // calculation error are returned but not cached, so the next call computes them again.
            if (dsNr<0) dsNr=0;
            qi = ConfigApplication.services.tdService.loadQuestionForDataset(id, dsNr, config);
            if (qi==null) return null;
            if (qi.isCalcError()) return qi;
            q.put(qi);
            return q.getQForDsNr().get(dsNr);
        } else {
            if (q.getQForDataset().containsKey(dataset)) return q.getQForDataset().get(dataset);
            qi = ConfigApplication.services.tdService.loadQuestionForDataset(id, dsNr, dataset, config);
            if (qi==null) return null;
            // Random datasets and calculation errors are returned uncached, so each such request
            // recomputes.
            if (qi.isCalcError() || qi.getHtmlDto().isRandomDataset()) return qi;
            q.put(qi);
            return qi;
        }
    }
}
