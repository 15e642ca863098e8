/*
 * Holds the three repositories that ConfigApplication.init builds from one EntityManager and
 * UserTransaction and publishes together.
 */
package letto.config.application;

import at.letto.repositories.UserRepository;
import at.letto.testquestion.repository.TestDetailRepository;
import at.letto.testquestion.repository.TestsRepository;

/**
 * Repositories der Anwendung
 */
public class Repos {
    public TestsRepository testsRepository;
    public UserRepository userRepository;
    public TestDetailRepository testDetailRepository;
}
