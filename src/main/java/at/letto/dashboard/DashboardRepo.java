/*
 * Runs two JPQL queries that build dashboard rows for one user in one school year. One query
 * covers tests the user has begun but not finished; the other covers tests the user has no attempt
 * on. Rows are built directly by DashboardDto constructor expressions, so each select list must
 * match its constructor's parameter order and types.
 */
package at.letto.dashboard;

import at.letto.dashboard.dto.DashboardDto;
import at.letto.repositories.Repository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

public class DashboardRepo extends Repository {

    public DashboardRepo(EntityManager em, UserTransaction utx) {
        super(em, utx);
    }

    /**
     * Returns one row per unfinished attempt of the user, and the not exists clause drops a test
     * entirely once the user has a finished attempt on it. The class comes from the LehrerKlasse
     * whose id equals a.idLk. t.stop feeds stopActive, t.testStop feeds stop, and proz is fixed at
     * 0.0 for DashboardService to fill in.
     */
    public List<DashboardDto> loadDashboardStarted(int idUser, int idSchuljahr) {
        String sql = "select new at.letto.dashboard.dto.DashboardDto(a.id, t.id, a.name, lk.gegenstand.kuerzel,a.path, t.testDatum, v.startdatum, v.punkteIst, v.punkteSoll, t.stop, t.testStop, 0.0, f.id, f.visible)" +
                " from Activity a" +
                " left join a.parentFolder f " +
                " join a.test t join t.testVersuche v" +
                " ,LehrerKlasse lk" +
                " where a.visible = true " +
                "and lk.id = a.idLk " +
                "and v.finished = false " +
                "and v.user.id =:idUser " +
                "and lk.klasse.schuljahr.id = :idSchuljahr " +
                "and not exists (select v1 from t.testVersuche v1 where v1.finished=true and v1.user.id = :idUser)";
        return em.createQuery(sql)
                .setParameter("idUser", idUser)
                .setParameter("idSchuljahr" , idSchuljahr)
                .getResultList();
    }

    /**
     * Finds tests of visible activities in classes where the user is enrolled through
     * SchuelerKlasse and keeps only tests without any attempt by that user. It uses the
     * ten-argument constructor, so startVersuch, ist and soll stay null.
     */
    public List<DashboardDto> loadDashboardNotStarted(int idUser, int idSchuljahr) {
        String sql = "select new at.letto.dashboard.dto.DashboardDto(a.id, t.id, a.name, lk.gegenstand.kuerzel,a.path, t.testDatum, t.stop, t.testStop, f.id, f.visible)" +
                " from Activity a" +
                " left join a.parentFolder f" +
                " join a.test t," +
                " LehrerKlasse lk," +
                " SchuelerKlasse sk" +
                " where a.visible = true " +
                "and lk.id = a.idLk " +
                "and sk.klasse = lk.klasse " +
                "and sk.user.id = :idUser " +
                "and lk.klasse.schuljahr.id = :idSchuljahr " +
                "and t.id not in " +
                "(select t1.id from Test t1 join t1.testVersuche v1 where t1.id = t.id and  v1.user = sk.user)";
        return em.createQuery(sql)
                .setParameter("idUser", idUser)
                .setParameter("idSchuljahr" , idSchuljahr)
                .getResultList();
    }
}
