/*
 * Prepares copying the classes of one school year and department into the current school year,
 * then saves the ones the user keeps selected. prepareCopy loads the classes and resets their ids
 * and those of their teacher assignments to 0. It empties each assignment's activities,
 * assessments, class assessments and marks, and removes the class's students. Each class is then
 * wrapped as a selected SelKurs. doCopy needs kurse filled by prepareCopy first.
 */
package letto.config;

import at.letto.repositories.UserRepository;

import daten.database.Abteilung;
import daten.database.Klasse;
import daten.database.Schuljahr;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.faces.view.ViewScoped;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import letto.config.application.ConfigApplication;

@Named("kursCopy")
@ViewScoped
public class KursCopy implements Serializable {

	private static final long serialVersionUID = 1L;

	@PersistenceContext private EntityManager em;
	@Resource private UserTransaction utx;

	private Schuljahr selSchuljahr;
	private List<SelKurs> kurse;
	private Abteilung abteilung;
	
	@PostConstruct
	public void init() {
	}
	
	public void prepareCopy(int idSj, int idAbt) {
		String sql = "select k from Klasse k where k.schuljahr.id = :idSj and k.abteilung.id = :idAbt";
		// The target year is the current one from Schuljahr.current, not the year passed as idSj.
		Schuljahr sj = Schuljahr.current(em);
		kurse = 
		em.createQuery(sql,Klasse.class)
			.setParameter("idSj",idSj)
			.setParameter("idAbt",idAbt)
			.getResultStream()
			.map(k -> {
				// Class and assignment ids are set to 0 so they no longer carry the source rows'
				// ids, and each assignment is pointed back at its class.
				k.setId(0);
				k.getLehrerKlasses().forEach(lk -> {
					lk.setId(0);
					lk.setKlasse(k);
					lk.getActivities().clear();
					lk.getBeurteilungen().clear();
					lk.getKlassenBeurteilungen().clear();
					lk.getNoten().clear();
				});
				k.setSchuljahr(sj);
				// The copied class keeps its teachers and subjects, but no students.
				k.getSchuelerKlasses().clear();
				return k;
			})
			.map(k -> new SelKurs(true,k))
			.collect(Collectors.toList())
			;
		
	}

	public void doCopy() {
		UserRepository repo = ConfigApplication.repos.userRepository;
		for (SelKurs kurs : kurse) {
			// Only classes the user left ticked are saved, each by its own repository call.
			if (kurs.selected) {
				repo.saveEntity(kurs.klasse);
			}
		}
	}
				
	public Schuljahr getSelSchuljahr() {
		return selSchuljahr;
	}

	public void setSelSchuljahr(Schuljahr selSchuljahr) {
		this.selSchuljahr = selSchuljahr;
	}

	public List<SelKurs> getKurse() {
		return kurse;
	}

	public void setKurse(List<SelKurs> kurse) {
		this.kurse = kurse;
	}

	public Abteilung getAbteilung() {
		return abteilung;
	}

	public void setAbteilung(Abteilung abteilung) {
		this.abteilung = abteilung;
	}

	public class SelKurs {
		/**
		 * Starts ticked; the view toggles it through setSelected.
		 */
		boolean selected = true;
		Klasse klasse;
		
		public SelKurs(boolean selected, Klasse klasse) {
			super();
			this.selected = selected;
			this.klasse = klasse;
		}

		public boolean isSelected() {
			return selected;
		}

		public Klasse getKlasse() {
			return klasse;
		}
		
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setKlasse(Klasse klasse) {
			this.klasse = klasse;
		}
	}
}
