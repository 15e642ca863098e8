/*
 * Cache of test contents keyed by id; on a miss the entry is read from the database via the tests
 * service and cast unchecked to T.
 */
package at.letto.testquestion;

import at.letto.Cache;
import at.letto.globalinterfaces.IdEntity;

import letto.config.application.ConfigApplication;

public class CacheQuestionHtml<T extends IdEntity> extends Cache<T> {

    public CacheQuestionHtml(int maxSize) {
        super(maxSize);
    }

    @Override
    public T loadData(int id) {
        return (T)ConfigApplication.services.testsService.loadTestInhaltFromDatabase(id);
    }
}
