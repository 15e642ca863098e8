/*
 * Holds the services that ConfigApplication.init builds on the repositories of Repos and publishes
 * once all are set.
 */
package letto.config.application;

import at.letto.testquestion.service.TestDetailService;
import at.letto.tests.service.TestsService;
import at.letto.tests.service.TestsServiceDatabase;

/**
 * Services der Anwendung
 */
public class Services {
    public TestsService testsService;
    public TestsServiceDatabase testsServiceDatabase;
    public TestDetailService tdService;
}
