/*
 * Pairs a class with a subject, holding the teacher assignments for that pair once loadLehrer has
 * run, plus one selected assignment. Equality and hash code depend only on klasse and gegenstand,
 * so two instances for the same pair match in sets and maps; changing either field while an
 * instance sits in a hashed collection breaks lookup.
 */
package letto.config;

import daten.database.Gegenstand;
import daten.database.Klasse;
import daten.database.LehrerKlasse;

import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

public class Kurs {

	private Klasse klasse;
	private Gegenstand gegenstand;
	/**
	 * The assignment chosen from lehrer; it starts as null.
	 */
	private LehrerKlasse selLk = null;
	private List<LehrerKlasse> lehrer = null;	// Liste der LehrerKlasse zu dieser Klasse und Gegenstand
	
	public Kurs(Klasse klasse, Gegenstand gegenstand) {
		this.klasse = klasse;
		this.gegenstand = gegenstand;
	}

	/**
	 * Until this is called, lehrer is null; the query returns every assignment matching both the
	 * class and the subject.
	 */
	public void loadLehrer(EntityManager em) {
		lehrer = em.createQuery("select lk from LehrerKlasse lk where lk.klasse =:klasse and lk.gegenstand=:geg",LehrerKlasse.class)
			.setParameter("klasse", klasse)
			.setParameter("geg",gegenstand)
			.getResultList();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj==null) return false;
		if (getClass() != obj.getClass())
            return false;
        Kurs k = (Kurs)obj;
		// The other instance must have non-null klasse and gegenstand, since their equals methods
		// are called on them.
		if (k.klasse.equals(klasse) && k.gegenstand.equals(gegenstand)) return true;
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(klasse, gegenstand);
	}

	public Klasse getKlasse() {
		return klasse;
	}

	public void setKlasse(Klasse klasse) {
		this.klasse = klasse;
	}

	public Gegenstand getGegenstand() {
		return gegenstand;
	}

	public void setGegenstand(Gegenstand gegenstand) {
		this.gegenstand = gegenstand;
	}

	public LehrerKlasse getSelLk() {
		return selLk;
	}

	public void setSelLk(LehrerKlasse selLk) {
		this.selLk = selLk;
	}

	public List<LehrerKlasse> getLehrer() {
		return lehrer;
	}

	public void setLehrer(List<LehrerKlasse> lehrer) {
		this.lehrer = lehrer;
	}	
}
