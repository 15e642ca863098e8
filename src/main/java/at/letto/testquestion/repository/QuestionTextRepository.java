/*
 * Keeps and reads the text history of questions. It can check whether a question already has a
 * given text, list the question's texts newest first as DTOs, load one history row, or save a row.
 * Only save uses the UserTransaction from the base class; the reads run on the EntityManager
 * alone.
 */
package at.letto.testquestion.repository;

import at.letto.repositories.Repository;
import at.letto.testfrage.dto.QuestionTextHistoryDTO;

import daten.database.QuestionTextHistory;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

public class QuestionTextRepository extends Repository {

    public QuestionTextRepository(EntityManager em, UserTransaction utx) {
        super(em,utx);
    }


    public boolean containsText(long idQuestion, String text) {
        // text is bound to LIKE, so % and _ inside it act as wildcards: the text "a%" matches a
        // stored "abc".
        String sql = "select count(t) from QuestionTextHistory t where t.idQuestion = :idQuestion and t.text like :text";
        return em.createQuery(sql, Long.class)
                 .setParameter("idQuestion",idQuestion)
                 .setParameter("text",text)
                 .getSingleResult() > 0 ;
    }

    public List<QuestionTextHistoryDTO> findTextHistory(long idQuestion) {
        // The select list must follow the parameter order of the QuestionTextHistoryDTO
        // constructor, or the query fails.
        String sql = "select new at.letto.testfrage.dto.QuestionTextHistoryDTO(t.id, t.idQuestion, t.text, t.timestamp, t.infos) ";
        sql+= " from QuestionTextHistory t where t.idQuestion = :idQuestion order by t.timestamp desc ";
        return em.createQuery(sql, QuestionTextHistoryDTO.class)
                 .setParameter("idQuestion",idQuestion)
                 .getResultList();
    }

    public Optional<QuestionTextHistory> findById(long id) {
        String sql = "select t from QuestionTextHistory t where t.id = :id";
        try {
            return Optional.of(
                em.createQuery(sql, QuestionTextHistory.class)
                    .setParameter("id",id)
                    .getSingleResult()
            );
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public void save(QuestionTextHistory questionTextHistory) {
        try {
            utx.begin();
            // An id above 0 marks an existing row to merge, while 0 or below is persisted as new.
            // merge returns a managed copy, and the reassignment only changes the local variable,
            // so the caller's object stays detached.
            if (questionTextHistory.getId()>0) {
                questionTextHistory = em.merge(questionTextHistory);
            } else {
                em.persist(questionTextHistory);
            }
            utx.commit();
        } catch (Exception e) {
            // Any failure rolls the transaction back and is rethrown, so the caller learns that
            // the row was not saved.
            try { utx.rollback(); } catch (Exception ex) {}
            throw new RuntimeException(e);
        }
    }

}
