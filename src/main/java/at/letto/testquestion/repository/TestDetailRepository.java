/*
 * Reads the per-question details of test attempts and the answers stored for them. Four queries
 * build TestDetailDto rows from one shared select list, joining each detail to its test question
 * and attempt. They differ only in the filter: detail id, test id, test question id or attempt id.
 * The remaining methods load TestDetail and TestAntwort entities, the latest answer per detail, or
 * an answer count. Nothing here writes, so utx is unused in this class.
 */
package at.letto.testquestion.repository;

import at.letto.repositories.Repository;
import at.letto.tests.dto.TestDetailDto;

import daten.database.TestAntwort;
import daten.database.TestDetail;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

public class TestDetailRepository extends Repository {

    public TestDetailRepository(EntityManager em, UserTransaction utx) {
        super(em,utx);
    }

    /**
     * Returns an empty Optional when no detail has the id, instead of throwing as getSingleResult
     * would.
     */
    public Optional<TestDetailDto> findTestDetail(int idTestDetail) {
        String sql = "select new at.letto.tests.dto.TestDetailDto";
        // The constructor arguments must match the parameter order of TestDetailDto. All four DTO
        // queries share this exact list, so a change to the DTO needs all four updated.
        sql += "(td.id, v.id, v.test.id, v.user.id, f.question.id, f.id, f.points, f.question.punkte, td.testAntwortJson, td.selektor, ";
        // The feedback file name is md5, a dot and typ: md5 ab12 with typ pdf gives ab12.pdf. The
        // last value joins the user's two name fields with a space.
        sql += "td.dataset, td.individualFeedback, CONCAT(feedback.md5,'.',feedback.typ), feedback.md5, f.question.name, td.filesForDetail, ";
        sql += "CONCAT(v.user.nachname,' ',v.user.vorname))";
        sql += " from TestDetail td ";
        // Inner joins to the test question and the attempt, while the left join keeps details that
        // have no feedback document.
        sql += " join td.frage f";
        sql += " join td.testVersuch v ";
        sql += " left join td.feedbackDocument feedback ";
        sql += "where td.id = :idTestDetail";
        return em.createQuery(sql,TestDetailDto.class)
                 .setParameter("idTestDetail",idTestDetail)
                 .getResultStream()
                 .findFirst();
    }

    /**
     * Collects the details of every attempt that belongs to one test, in no set order.
     */
    public List<TestDetailDto> findTestDetailsByTestId(int idTest) {
        String sql = "select new at.letto.tests.dto.TestDetailDto";
        sql += "(td.id, v.id, v.test.id, td.testVersuch.user.id, f.question.id, f.id, f.points, f.question.punkte, td.testAntwortJson, td.selektor, ";
        sql += "td.dataset, td.individualFeedback, CONCAT(feedback.md5,'.',feedback.typ), feedback.md5, f.question.name, td.filesForDetail, ";
        sql += "CONCAT(v.user.nachname,' ',v.user.vorname))";
        sql += " from TestDetail td ";
        sql += " join td.frage f";
        sql += " join td.testVersuch v ";
        sql += " left join td.feedbackDocument feedback ";
        sql += "where v.test.id = :idTest";
        return em.createQuery(sql,TestDetailDto.class)
                 .setParameter("idTest",idTest)
                 .getResultList();
    }

    public List<TestDetailDto> findTestDetailsByTestFrageId(int idTestFrage) {
        // Only this variant uses distinct, so identical DTO rows collapse into one.
        String sql = "select distinct new at.letto.tests.dto.TestDetailDto";
        sql += "(td.id, v.id, v.test.id, td.testVersuch.user.id, f.question.id, f.id, f.points, f.question.punkte, td.testAntwortJson, td.selektor, ";
        sql += "td.dataset, td.individualFeedback, CONCAT(feedback.md5,'.',feedback.typ), feedback.md5, f.question.name, td.filesForDetail, ";
        sql += "CONCAT(v.user.nachname,' ',v.user.vorname))";
        sql += " from TestDetail td ";
        sql += " join td.frage f";
        sql += " join td.testVersuch v ";
        sql += " left join td.feedbackDocument feedback ";
        sql += "where f.id = :idTestFrage";
        return em.createQuery(sql,TestDetailDto.class)
                 .setParameter("idTestFrage",idTestFrage)
                 .getResultList();
    }

    /**
     * Lists the details of one attempt, in no set order.
     */
    public List<TestDetailDto> findTestDetailsByTestVersuchsId(int idTestVersuch) {
        String sql = "select new at.letto.tests.dto.TestDetailDto";
        sql += "(td.id, v.id, v.test.id, td.testVersuch.user.id, f.question.id, f.id, f.points, f.question.punkte, td.testAntwortJson, td.selektor, ";
        sql += "td.dataset, td.individualFeedback, CONCAT(feedback.md5,'.',feedback.typ), feedback.md5, f.question.name, td.filesForDetail, ";
        sql += "CONCAT(v.user.nachname,' ',v.user.vorname))";
        sql += " from TestDetail td ";
        sql += " join td.frage f";
        sql += " join td.testVersuch v ";
        sql += " left join td.feedbackDocument feedback ";
        sql += "where v.id = :idTestVersuch";
        return em.createQuery(sql,TestDetailDto.class)
                 .setParameter("idTestVersuch",idTestVersuch)
                 .getResultList();
    }



    /**
     * Loads the full entity rather than a DTO, and is empty when the id is unknown.
     */
    public Optional<TestDetail> findTestDetailEntity(int idTestDetail) {
        String sql = "select td from TestDetail td where td.id = :idTestDetail";
        return em.createQuery(sql,TestDetail.class)
                .setParameter("idTestDetail",idTestDetail)
                .getResultStream()
                .findFirst();
    }

    public Optional<TestAntwort> findTestAntwort(int idTestAntwort) {
        String sql = "select ta from TestAntwort ta where ta.id = :idTestAntwort";
        return em.createQuery(sql,TestAntwort.class)
                .setParameter("idTestAntwort",idTestAntwort)
                .getResultStream()
                .findFirst();
    }

    public Optional<TestAntwort> findLastTestAntwort(int idTestDetail) {
        // The correlated subquery keeps answers whose timestamp equals the latest for their
        // detail. If two answers share that timestamp, both match and findFirst takes whichever
        // the database returns first.
        String sql = "select ta from TestAntwort ta where ta.testDetail.id = :idTestDetail and ta.timestamp = (select max(a1.timestamp) from TestAntwort a1 where ta.testDetail = a1.testDetail) ";
        return em.createQuery(sql,TestAntwort.class)
                .setParameter("idTestDetail",idTestDetail)
                .getResultStream()
                .findFirst();
    }

    /**
     * Returns every answer of the detail, unordered, or an empty list when there is none.
     */
    public List<TestAntwort> findTestAntworten(int idTestDetail) {
        String sql = "select ta from TestAntwort ta where ta.testDetail.id = :idTestDetail";
        return em.createQuery(sql,TestAntwort.class)
                .setParameter("idTestDetail",idTestDetail)
                .getResultList();
    }

    public List<TestAntwort> findLastTestAntworten(Set<Integer> ids) {
        // An empty id set returns a new empty list without querying, since JPQL needs at least one
        // value in an IN list. A null set throws at size().
        if (ids.size()==0) return new Vector<>();
        // As in findLastTestAntwort, a detail can contribute more than one answer when its latest
        // timestamp is shared.
        String sql = "select ta from TestAntwort ta where ta.testDetail.id in :ids and ta.timestamp = (select max(a1.timestamp) from TestAntwort a1 where ta.testDetail = a1.testDetail) ";
        return em.createQuery(sql,TestAntwort.class)
                .setParameter("ids",ids)
                .getResultList();
    }

    public long countTestAntworten(int idTestDetail) {
        String sql = "select count(ta) from TestAntwort ta where ta.testDetail.id = :idTestDetail";
        // count always yields one row, so orElse(0L) is only a fallback, and an unknown detail id
        // counts 0.
        return em.createQuery(sql,Long.class)
                .setParameter("idTestDetail",idTestDetail)
                .getResultStream()
                .findFirst()
                .orElse(0L);
    }




}
