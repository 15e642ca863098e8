/*
 * A view-scoped JSF bean for managing the school classes of one department and school year. It
 * lists, creates, edits and deletes classes, and assigns a curriculum, school type or semester
 * mode to the classes picked in the view. init loads the lookup lists, preselects the first
 * department and year, and calls loadKlassen to fill klassen for that pair. Each write action runs
 * in the injected UserTransaction, rolls back on any exception and shows an error message. On
 * success it reloads the class list and shows a message, and storeKlasse and delSelKlasses also
 * call conf.init().
 */
package letto.config;

import at.letto.dto.enums.Semestrierung;

import daten.database.Abteilung;
import daten.database.Gegenstand;
import daten.database.Klasse;
import daten.database.Lehrplan;
import daten.database.SchulTyp;
import daten.database.Schuljahr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import lehrplan.ImportGegenstand;

import letto.components.Msg;
import letto.login.ConfigHandler;
import letto.login.Login;
import letto.moodle;

@Named("klassen")
@ViewScoped
public class KlassenConf implements Serializable {

	private static final long serialVersionUID = 1L;

	@PersistenceContext private EntityManager em;
	@Resource private UserTransaction utx;
	@Inject private moodle m;
	@Inject private Login login;
	@Inject private ConfigHandler conf;
	
	private List<Abteilung> abteilungen;
	private Abteilung selAbteilung;
	
	private List<Schuljahr> schuljahre;
	private Schuljahr selSchuljahr;
	
	private List<Klasse> klassen;
	/**
	 * Rows picked in the class table; every bulk method iterates this list, and if it was never
	 * set the loop throws inside the try, so the transaction is rolled back and the error message
	 * is shown.
	 */
	private List<Klasse> selKlasse;
	
	/**
	 * The single class being edited: set by neueKlasse or editKlasse, saved by storeKlasse, and
	 * used as the filter in loadGegenstaende.
	 */
	private Klasse klasse;
	
	private List<Lehrplan> lehrplaene;
	private Lehrplan selLehrplan;
	
	private List<SchulTyp> schulTypen;
	private SchulTyp selSchulTyp;

	private List<Gegenstand> gegenstaende;
	
	private Semestrierung semestriert;
	/**
	 * Used only by addSemestriertToKlasses: when true, classes with an odd Jahrgang get the winter
	 * semester in alternating mode.
	 */
	private boolean ungeradeWinterSemester = true;
	
	/**
	 * Filled by checkLehrplanKlasse, keyed by subject name plus abbreviation in parentheses.
	 */
	private HashMap<String,ImportGegenstand> notFound; 
	
	public List<Semestrierung> getSemestrierung() {
		// All enum constants in declaration order, as options for a selection list.
		return Arrays.asList(Semestrierung.values());
	}	
	
	@PostConstruct
	public void init() {
		// Departments are limited to the school of the logged-in user.
		abteilungen = Abteilung.findAbteilungenBySchule(login.getSchule().getId(), em);
		schuljahre = em.createNamedQuery("Schuljahr.findAll",Schuljahr.class).getResultList();
		// With no school year, selSchuljahr stays null and loadKlassen yields an empty list.
		if (schuljahre.size()>0) selSchuljahr = schuljahre.get(0);
		lehrplaene = em.createNamedQuery("Lehrplan.findAll",Lehrplan.class).getResultList();
		
		schulTypen = em.createNamedQuery("SchulTyp.findAll",SchulTyp.class).getResultList();
		
		// Exceptions from the preselection or from loadKlassen are swallowed, so the view still
		// opens with the lists already loaded.
		try {
			if (abteilungen.size()>0) selAbteilung = abteilungen.get(0);
			loadKlassen();
		} catch (Exception e) {}
	}
	
	public void loadKlassen() {
		// Replaces the curriculum list from init with only those of the selected department, and
		// clears the selection so no previous choice remains.
		lehrplaene = em.createQuery("SELECT l FROM Lehrplan l where l.abteilung = :abt",Lehrplan.class)
				.setParameter("abt", selAbteilung).getResultList();
		selLehrplan = null;
		
		// Without a school year the list is set empty rather than querying.
		if (selSchuljahr == null) {
			klassen = new ArrayList<Klasse>();
			return;
		}
		klassen = em.createQuery("SELECT k FROM Klasse k where k.schuljahr = :sj and k.abteilung = :abt order by k.name", Klasse.class)
				.setParameter("sj", selSchuljahr)
				.setParameter("abt",selAbteilung).getResultList();
	}
	
	/**
	 * Prefills the new class with the current year and department; because a new entity's id is
	 * not above 0, storeKlasse persists it instead of merging.
	 */
	public void neueKlasse() {
		klasse = new Klasse();
		klasse.setSchuljahr(selSchuljahr);
		klasse.setAbteilung(selAbteilung);
	}
	
	public void loadGegenstaende() {
		// distinct is needed because the join yields one row per teacher assignment, so a subject
		// taught by two teachers in the class would otherwise appear twice.
		setGegenstaende(em.createQuery("select distinct g from Gegenstand g join g.lehrerKlasses lk where lk.klasse = :klasse", Gegenstand.class)
			.setParameter("klasse",klasse)
			.getResultList());
	}
	
	public void editKlasse(Klasse k) {
		klasse = k;
	}
	
	public void storeKlasse() {
		if (klasse==null) return;
		try {
			utx.begin();
			// merge returns the managed copy; reassigning keeps klasse pointing at the instance
			// holding the saved state.
			if (klasse.getId()>0) klasse = em.merge(klasse);
			else em.persist(klasse);
			utx.commit();
			loadKlassen();
			Msg.info("Klasse wurde erfolgreich gespeichert!","");
			conf.init();
		} catch (Exception e) {
			// Rollback failures are ignored so that the error message is still shown.
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
			Msg.err("Fehler beim Speichern der Klasse","");
			e.printStackTrace();
		}
	}

	public void delSelKlasses() {
		try {
			utx.begin();
			Iterator<Klasse> i = selKlasse.iterator();
			while (i.hasNext()) {
				Klasse k = i.next();
				// The selected classes come from an earlier request and are detached; remove only
				// accepts managed entities, so each is merged first.
				k = em.merge(k);
				em.remove(k);
			}
			// All deletions commit together; if one fails, none of them is kept.
			utx.commit();
			loadKlassen();
			Msg.info("Klasse wurde erfolgreich gelöscht!","");
			conf.init();
		} catch (Exception e) {
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
			Msg.err("Fehler beim Löschen von Klassen",Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
		}
	}
	
	public void addLehrplanToKlasses() {
		if (selLehrplan==null) {
			Msg.err("Lehrplan muss ausgewählt sein!","");  
			return; 
		}
		// The semester mode and the odd-year-winter flag come from the school of the selected
		// department; a school without a mode is treated as GanzesJahr.
		Semestrierung sem = selAbteilung.getSchule().getSemestrierung();
		if (sem==null) sem = Semestrierung.GanzesJahr;
		boolean ws = selAbteilung.getSchule().isUngeradeWinterSemester();
		try {
			utx.begin();
			for (Klasse k : selKlasse) {
				k.setLehrplan(selLehrplan);
				if (selLehrplan==null) k.setSemester(Semestrierung.NichtSemestriert);
				else {
					// Semestrierung berücksichtigen
					if (k.getSchulstufe() >= selLehrplan.getSemestrAbSchulstufe()) {
						// Example: in mode wechselnd with the school flag true, a class with
						// Jahrgang 3 at or above the curriculum's semestrAbSchulstufe gets
						// Wintersemester and Jahrgang 4 gets Sommersemester; with the flag false
						// both get Sommersemester, and classes below the threshold get
						// NichtSemestriert.
						if (sem.equals(Semestrierung.wechselnd)) {
							k.setSemester( (k.getJahrgang() % 2 == 1) && ws ? Semestrierung.Wintersemester : Semestrierung.Sommersemester);
						} else {
							k.setSemester(Semestrierung.GanzesJahr);
						}
					} else k.setSemester(Semestrierung.NichtSemestriert);
				}
				// merge copies the changes of each detached class into the persistence context,
				// and the commit writes them.
				k = em.merge(k);
			}
			utx.commit();
			loadKlassen();
			Msg.info("Lehrplan wurde erfolgreich hinzugefügt!","");
		} catch (Exception e) {
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
			Msg.err("Fehler beim Hinzufügen des Lehrplans","");
			e.printStackTrace();
		}
	}
	
	public void lehrplanBearbeiten() {
		if (selLehrplan == null) {
			Msg.warn("Wählen Sie bitte einen Lehrplan aus!","");
			return;
		}
		// Switches the displayed view to the curriculum content page.
		m.setViewName("/lehrplan/lehrinhalte.xhtml", "klassen", "lehrplanBearbeiten",null);
		
	}
	
	// ermittelt die Gegenstände der Klassen, für die der Lehrplan in der jeweiligen Schulstufe keine Lehrinhalte hat
	public void checkLehrplanKlasse() {
		// Returns pairs of subject and class for the selected department, year and curriculum
		// where the class has a teacher assignment for the subject but no content exists for that
		// subject at the class's Schulstufe; ordering by subject and stage makes the stages arrive
		// ascending per subject.
		List<?> list = em.createQuery("select distinct g, k from Klasse k join k.lehrerKlasses lk join lk.gegenstand g join k.lehrplan lp "
				+ "where k.abteilung = :abteilung and k.schuljahr = :schuljahr and lp = :lp "
				+ "and NOT EXISTS (select lii from Lehrinhalt lii "
				+ "    where lii.gegenstand = g and lii.jahrgang = k.schulstufe "
				+ "   and lii.lehrplan = lp) order by g, k.schulstufe") 
		.setParameter("abteilung", selAbteilung)
    	.setParameter("schuljahr", selSchuljahr)
    	.setParameter("lp",selLehrplan)
    	.getResultList();
		// The map is rebuilt on every call, so results of an earlier curriculum do not remain.
		notFound = new HashMap<>();
		for (Object x : list) {
			Object[] line = (Object[])x;
			Gegenstand g = (Gegenstand)line[0];
			Klasse k = (Klasse)line[1];
			// Subjects with an empty abbreviation are skipped.
			if (!g.getKuerzel().isEmpty()) {
				String key = g.getName()+" ("+g.getKuerzel() +")";
				// The first class of a subject creates the entry with its stage, and later classes
				// pass their stage to addSchulstufe; classes at stages 1 and 3 therefore give one
				// entry carrying both.
				if (!notFound.containsKey(key)) {
					notFound.put(key, new ImportGegenstand(key,k.getSchulstufe()));
				} else notFound.get(key).addSchulstufe(k.getSchulstufe());
			}
		}
	}
	
	
	public void addSchultypToKlasses() {
		try {
			utx.begin();
			for (Klasse k : selKlasse) {
				k.setSchultyp(selSchulTyp);
				k = em.merge(k);
			}
			utx.commit();
			loadKlassen();
			Msg.info("Schultyp wurde erfolgreich hinzugefügt!","");
		} catch (Exception e) {
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
			Msg.err("Fehler beim Hinzufügen des Schultyps","");
			e.printStackTrace();
		}
	}

	public void addSemestriertToKlasses() {
		try {
			utx.begin();
			for (Klasse k : selKlasse) {
				// Unlike addLehrplanToKlasses, this uses the mode and odd-year flag chosen in the
				// view, not the school's, and ignores the curriculum's stage threshold. Example:
				// in mode wechselnd with the flag true, Jahrgang 5 gets Wintersemester; with the
				// flag false, every class gets Sommersemester.
				if (semestriert.equals(Semestrierung.wechselnd)) {
					int s = k.getJahrgang();
					if (s%2 == 1 && ungeradeWinterSemester) k.setSemester(Semestrierung.Wintersemester);
					else k.setSemester(Semestrierung.Sommersemester);
				} else k.setSemester(semestriert);
				k = em.merge(k);
			}
			utx.commit();
			loadKlassen();
			Msg.info("Semestrierung wurde erfolgreich hinzugefügt!","");
		} catch (Exception e) {
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
			Msg.err("Fehler beim Hinzufügen der Semestrierung","");
			e.printStackTrace();
		}
	}
	
	public List<Abteilung> getAbteilungen() {
		return abteilungen;
	}

	public void setAbteilungen(List<Abteilung> abteilungen) {
		this.abteilungen = abteilungen;
	}

	public Abteilung getSelAbteilung() {
		return selAbteilung;
	}

	public void setSelAbteilung(Abteilung selAbteilung) {
		this.selAbteilung = selAbteilung;
	}

	public List<Schuljahr> getSchuljahre() {
		return schuljahre;
	}

	public void setSchuljahre(List<Schuljahr> schuljahre) {
		this.schuljahre = schuljahre;
	}

	public Schuljahr getSelSchuljahr() {
		return selSchuljahr;
	}

	public void setSelSchuljahr(Schuljahr selSchuljahr) {
		this.selSchuljahr = selSchuljahr;
	}

	public List<Klasse> getKlassen() {
		return klassen;
	}

	public void setKlassen(List<Klasse> klassen) {
		this.klassen = klassen;
	}

	public List<Klasse> getSelKlasse() {
		return selKlasse;
	}

	public void setSelKlasse(List<Klasse> selKlasse) {
		this.selKlasse = selKlasse;
	}

	public Klasse getKlasse() {
		return klasse;
	}

	public void setKlasse(Klasse klasse) {
		this.klasse = klasse;
	}

	public List<Lehrplan> getLehrplaene() {
		return lehrplaene;
	}

	public void setLehrplaene(List<Lehrplan> lehrplaene) {
		this.lehrplaene = lehrplaene;
	}

	public Lehrplan getSelLehrplan() {
		return selLehrplan;
	}

	public void setSelLehrplan(Lehrplan selLehrplan) {
		this.selLehrplan = selLehrplan;
	}

	public List<SchulTyp> getSchulTypen() {
		return schulTypen;
	}

	public void setSchulTypen(List<SchulTyp> schulTypen) {
		this.schulTypen = schulTypen;
	}

	public SchulTyp getSelSchulTyp() {
		return selSchulTyp;
	}

	public void setSelSchulTyp(SchulTyp selSchulTyp) {
		this.selSchulTyp = selSchulTyp;
	}

	public List<Gegenstand> getGegenstaende() {
		return gegenstaende;
	}

	public void setGegenstaende(List<Gegenstand> gegenstaende) {
		this.gegenstaende = gegenstaende;
	}

	public Semestrierung getSemestriert() {
		return semestriert;
	}

	public void setSemestriert(Semestrierung semestriert) {
		this.semestriert = semestriert;
	}

	public boolean isUngeradeWinterSemester() {
		return ungeradeWinterSemester;
	}

	public void setUngeradeWinterSemester(boolean ungeradeWinterSemester) {
		this.ungeradeWinterSemester = ungeradeWinterSemester;
	}

	public HashMap<String,ImportGegenstand> getNotFound() {
		return notFound;
	}

	public void setNotFound(HashMap<String,ImportGegenstand> notFound) {
		this.notFound = notFound;
	}

}
