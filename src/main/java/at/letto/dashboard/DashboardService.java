/*
 * Loads dashboard rows from DashboardRepo and filters them in memory by folder visibility and stop
 * date; for started tests it first computes the score ratio.
 */
package at.letto.dashboard;

import at.letto.dashboard.dto.DashboardDto;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

public class DashboardService {

    DashboardRepo dashboardRepo;

    public DashboardService(EntityManager em, UserTransaction utx) {
        this.dashboardRepo = new DashboardRepo(em, utx);
    }

    public List<DashboardDto> loadDashboardStarted(int idUser, int idSchuljahr) {
        return dashboardRepo.loadDashboardStarted(idUser, idSchuljahr).stream()
                .map(v -> {
                    try {
                        // For example, 7.5 of 10 points gives 0.75, and a soll of 0 gives 0.0. A
                        // null ist or soll throws here, leaving the 0.0 the query put into proz.
                        v.setProz((v.getSoll().doubleValue() != 0 ? (v.getIst().doubleValue() / v.getSoll().doubleValue()) : 0.0));
                    } catch (Exception e) {
                        // in case of an exception, prozent keeps its previous value
                    }
                    return v;
                })
                .filter(v -> v.getIdParent() == 0 || (v.getIdParent() > 0 && v.isParentVisible()))
                .filter(v -> !v.isStopActive() || (v.getStop() == null || v.getStop().after(new Date())))
                .collect(Collectors.toList());
    }

    public List<DashboardDto> loadDashboardNotStarted(int idUser, int idSchuljahr) {
        // Applies the same two filters as for started tests, but computes no ratio, since these
        // rows carry no points.
        return dashboardRepo.loadDashboardNotStarted(idUser, idSchuljahr).stream()
                .filter(v -> v.getIdParent() == 0 || (v.getIdParent() > 0 && v.isParentVisible()))
                .filter(v -> !v.isStopActive() || (v.getStop() == null || v.getStop().after(new Date())))
                .collect(Collectors.toList());
    }

}
