/*
 * Loads entries by id from the database through the tests service, cast unchecked to the cache's
 * element type T.
 */
package at.letto.testquestion;

import at.letto.Cache;
import at.letto.globalinterfaces.IdEntity;

import letto.config.application.ConfigApplication;

public class CacheTest<T extends IdEntity> extends Cache<T> {

    public CacheTest(int maxSize) {
        super(maxSize);
    }

    @Override
    public T loadData(int id) {
        return (T) ConfigApplication.services.testsService.loadTestInhaltFromDatabase(id);
    }

}
