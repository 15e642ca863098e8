/*
 * Looks up questions and stored license texts through the EntityManager kept by the Repository
 * base class; neither query starts a transaction.
 */
package at.letto.testquestion.repository;

import at.letto.repositories.Repository;

import daten.database.Question;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

public class QuestionRepository extends Repository {

    public QuestionRepository(EntityManager em, UserTransaction utx) {
        super(em,utx);
    }

    public Optional<Question> findQuestionById(long id) {
        try {
            String sql = "select q from Question q where q.id = :id";
            // getSingleResult throws when no row or more than one row matches, and every exception
            // ends as an empty Optional.
            return Optional.of( em.createQuery(sql, Question.class)
                   .setParameter("id",id)
                   .getSingleResult());
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public List<String> findLizenzen() {
        // With no wildcard in the pattern, like acts as an equality test on name.
        String sql = "select x.text from GlobalConfig x where x.name like 'lizenz'";
        return em.createQuery(sql,String.class)
                 .getResultList();
    }

}
