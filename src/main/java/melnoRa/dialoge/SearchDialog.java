/*
 * Runs the question search for a view-scoped JSF dialog. doSearch builds a JPQL query from the
 * title, text and competence fields, the selected question types and the chosen marking, and runs
 * it. Under UND it then filters the result in memory by matching category and user terms against
 * each question's category path. The fields sql, verkn and sqlParam are reset at the start of each
 * doSearch and then extended by addSql, so addSql only works inside that sequence. loadQuestion
 * and copyQuestion pass a chosen result row to the injected TreeBean.
 */
package melnoRa.dialoge;

import at.letto.dto.enums.IconType;
import at.letto.dto.enums.QuestionType;
import at.letto.dto.enums.Selectable;
import at.letto.math.MaximaLine;

import daten.database.Category;
import daten.database.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.transaction.UserTransaction;

import letto.components.Msg;

import melnoRa.neu.TreeBean;

@Named("search")
@ViewScoped
public class SearchDialog implements Serializable {

	/**
	 * Main logic that joins the field groups in the query; it also decides whether the
	 * category/user filter runs, which happens only under UND.
	 */
	private Logik logik = Logik.UND;
	/**
	 * Offers both enum constants, UND and ODER, for selection in the view.
	 */
	public List<Logik> getLogikValues()    { return Arrays.asList(Logik.values()); }
	
	private static final long serialVersionUID = -1L;
	@PersistenceContext
	private EntityManager em;	

	@Resource
	private UserTransaction utx;	
	
	@Inject TreeBean tree;

	private String title ="";
	private Logik titelLogik = Logik.UND;
	private String kompetenz ="";
	private Logik kompetenzLogik = Logik.UND;
	private String text ="";
	private Logik textLogik = Logik.UND;
	private String user ="";
	private String category ="";
	private String markierung = "";

	private List<QuestionType> selTypen = new ArrayList<QuestionType>();
	/**
	 * The six question types offered for selection; init selects all of them.
	 */
	private List<QuestionType> frageTypen = Arrays.asList(QuestionType.MoodleClozeCalc, QuestionType.MoodleMatching , QuestionType.MoodleMultichoice,
														  QuestionType.MoodleEssay,
														  QuestionType.MoodleCalculated, QuestionType.MoodleCloze);

	/**
	 * Stays null until the first doSearch that passes the empty-field check.
	 */
	private List<Question> result=null;
	private String sql="";
	
	// Werte der like-Parameter :p0, :p1, ... der aktuellen Abfrage
	private List<String> sqlParam = new ArrayList<String>();
	
	/**
	 * Connector written before the next field group; empty until addSql has added a group, which
	 * lets doSearch tell whether any group was written.
	 */
	private String verkn = "";
	
	public List<QuestionType> getFrageTypen() {
		return frageTypen;
	}

	public void setFrageTypen(List<QuestionType> frageTypen) {
		this.frageTypen = frageTypen;
	}

	/**
	 * Makes selTypen refer to the same list as frageTypen, so every offered type is selected at
	 * first.
	 */
	@PostConstruct
	public void init() {
		// Es werden alle Fragetypen ausgewählt
		selTypen=frageTypen;
	}
	
	/**
	 * erstellt den SQL Vergleichsoperator für die Verknüpfung der verknüpften Elemente
	 */
	private String getLogikSql(Logik logik) {
		String verkn = "";
		// Connectors carry spaces on both sides so they can be concatenated directly between
		// clauses.
		switch(logik) {
		case ODER:
			verkn = " or ";
			break;
		case UND:
			verkn = " and ";
			break;
		}
		return verkn;
	}
	
	/**
	 * Builds the query, binds the parameters, runs it, then optionally filters and warns. Each
	 * call rebuilds all query state from the current field values.
	 */
	public void doSearch() {
		sql = "";
		verkn = "";
		// A fresh list restarts placeholder numbering at p0 for this query.
		sqlParam = new ArrayList<String>();

		// addSql prefixes every field group but the first with verkn, the main logic; the groups
		// stand together in one bracket, so ODER never lifts the type condition.
		
		if (kompetenz.isEmpty() && text.isEmpty() && title.isEmpty() && markierung.equals("Keine Einschränkung")) {
			// User and category are applied only after the query, so with every query field empty
			// the search is refused.
			if (user !=null && !user.isEmpty()) {
				Msg.err("Die Suche nach allen Fragen eines Autors kann zu großen Datenmengen führen!",
					    "Die Autorensuche kann somit die Suche nur ergänzen und nicht als alleiniges Suchkriterium verwendet werden.");
			}else {
				Msg.err("Alle Suchfelder sind leer", "Geben Sie bitte ihre Suchbegriffe in die Suchfelder ein und starten Sie dann die Suchee erneut");
			}
			return;
		}
		
		// Left joins keep questions that have no sub-questions, categories or competences; the
		// inner join on texts drops questions without texts. distinct removes the duplicate rows
		// the joins produce.
		sql = "select distinct q from Question q left join q.subQuestions sq join q.moodleTexte t left join q.categories c left join sq.kompetenzenLink kl left join kl.kompetenz k ";
		
		// Fragen ohne Markierung oder mit Markierung
		if (markierung.equals("Ohne Markierung")) {
			// A left join keeps questions without a comment so that "qc is null" can select them.
			sql += "left join q.questionComment qc ";
		}else if (!markierung.equals("Keine Einschränkung")) {
			// An inner join keeps only questions that have a comment, so the icon test below can
			// apply.
			sql += "join q.questionComment qc ";
		}
		
		// The type condition is always present and is and-ed with the bracketed field groups.
		sql += "where q.questionType in :qTyp and (";
		
		addSql("q.name", title, titelLogik);
		// The text is passed through MaximaLine.mHTML before splitting, so its terms are matched
		// in that converted form.
		String txt = MaximaLine.mHTML(text);
		addSql("t.text", txt, textLogik);
		addSql("k.kompetenz", kompetenz, kompetenzLogik);
		// If no group was added, "1=1" keeps the bracket valid. Example: only a marking set gives
		// "... in :qTyp and (1=1)  and qc.icon = :icon".
		sql += verkn.isEmpty() ? "1=1) " : ") ";
				

		// Fragen ohne Markierung oder mit Markierung
		IconType icon=null;
		if (markierung.equals("Ohne Markierung")) {
			sql += " and qc is null ";
		}else if (!markierung.equals("Keine Einschränkung")) {
			sql += " and qc.icon = :icon ";
			// Maps the three marking labels to their icon types.
			switch(markierung) {
			case "Fehlerhafte Fragen":
				icon=IconType.WARNING;
				break;
			case "Fragen in Entwicklung":
				icon=IconType.PROCESSING;
				break;
			case "Kontrollierte Fragen":
				icon=IconType.REVIEWED;
				break;
			}
		}
		
		// Es werden alle ausgewählten Fragetypen übernommen
		Vector<QuestionType> typen = new Vector<QuestionType>();
		// Copies the selected types into a Vector that is bound as the collection for ":qTyp".
		for (QuestionType t : selTypen) {
			typen.add(t);
		}

		TypedQuery<Question> query = em.createQuery(sql, Question.class).setParameter("qTyp", typen);
		
		// Placeholders p0..pN-1 were numbered in the same order their values went into sqlParam,
		// so index p binds to sqlParam.get(p).
		for (int p = 0; p < sqlParam.size(); p++) {
			query.setParameter("p" + p, sqlParam.get(p));
		}
		
		// The icon parameter is bound only when a marking label matched.
		if (icon != null) query.setParameter("icon", icon);
		
		result = query.getResultList();

		// Bei UND-Verknüpfung werden Kategorie und Autor nachträglich über den Kategoriepfad gefiltert.
		if (!category.isEmpty() || !user.isEmpty()) {
			// Under ODER the category and user terms are not applied at all.
			if (logik == Logik.UND) {
				// Category and user are split together into one term list. Example: category "A,
				// B" and user "C" become "A  B C", which splits to ["A","","B","C"]; the empty
				// piece is skipped below.
				String [] t = (category + "," + user).replaceAll(",", " ").split(" ");
				// An explicit Iterator lets questions be removed while iterating.
				Iterator<Question> i = result.iterator();
				while (i.hasNext()) {
					Question q = i.next();
					boolean found = false;
					Category c = q.getCategory();
					// Questions without a category never set found and are removed.
					if (c!= null)
						for (String x : t) {
							x=x.trim();
							if (!x.isEmpty()) {
								String path = c.getCategoryPath();
								if (path != null) {
									if (path.contains(x)) {
										found = true;
										break;						
									}
								}
							}
						}
					if (!found) i.remove();
					 
				}
				
			}
		}
		
		// An empty result, from the query or from the filter, leads to a warning, and result stays
		// an empty list.
		if (result.size()==0)
		{
			Msg.warn("Es konnten mit den definierten Suchkriterien keine Fragen gefunden werden.", "Ändern Sie bitte die Suchkriterien!");
		}
	}
	
	/**
	 * Splits param on commas and spaces, wraps each term as %term%, and joins the terms with the
	 * field's own logic. Example: title "a, b" with ODER after another group under UND gives
	 * " and (q.name like :p0 or q.name like :p1 ) " with p0="%a%" and p1="%b%".
	 */
	private void addSql(String feld, String param, Logik verknuepfungIntern) {
		// An empty field adds nothing and leaves verkn unchanged, so the next non-empty group gets
		// no leading connector.
		if (param.isEmpty())
		{
			return;
		}

		// Writes the pending connector; it is empty for the first group.
		sql += verkn;
		// From now on, later groups are joined with the main logic.
		verkn = getLogikSql(logik);
		boolean firstText=true;
		sql += "(";
		// Runs of commas and spaces produce empty pieces, which the isEmpty check skips.
		String [] t = param.replaceAll(",", " ").split(" ");
		for (String x : t) {
			x = x.trim();
			if (!x.isEmpty()) {
				// The placeholder index is read from sqlParam.size() before adding, so numbering
				// continues across groups.
				sql += (firstText?"":getLogikSql(verknuepfungIntern)) + feld + " like :p" + sqlParam.size() + " ";
				// Wildcards on both sides make this a substring match.
				sqlParam.add("%" + x + "%");
				firstText=false;
			}
		}
		sql += ") ";
		
	}

	/**
	 * Wählt die Frage aus der Ergebnistabelle im Kategoriebaum aus.
	 */
	public void loadQuestion(Question q) {
		// The tree can only select a question through its category, so questions without one are
		// rejected.
		if (q.getCategory() == null) {
			Msg.err("Abbruch","Diese Frage wurde in keiner User-Kategorie gefunden");
			return;
		}
		tree.selectNodeQuestion(q.getCategory(),q);
	}
	
	/**
	 * Kopiert die Frage aus der Ergebnistabelle über den Kategoriebaum.
	 */
	public void copyQuestion(Question q) {
		// Same category requirement as loadQuestion.
		if (q.getCategory() == null) {
			Msg.err("Abbruch","Diese Frage wurde in keiner User-Kategorie gefunden");
			return;
		}
		tree.copyQuestionFromSearchDial(q);
	}
	
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKompetenz() {
		return kompetenz;
	}

	public void setKompetenz(String kompetenz) {
		this.kompetenz = kompetenz;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}


	public List<Question> getResult() {
		return result;
	}

	public void setResult(List<Question> result) {
		this.result = result;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}


	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Logik getLogik() {
		return logik;
	}

	public void setLogik(Logik logik) {
		this.logik = logik;
	}

	public Logik getTextLogik() {
		return textLogik;
	}

	public void setTextLogik(Logik textLogik) {
		this.textLogik = textLogik;
	}

	public Logik getKompetenzLogik() {
		return kompetenzLogik;
	}

	public void setKompetenzLogik(Logik kompetenzLogik) {
		this.kompetenzLogik = kompetenzLogik;
	}

	public Logik getTitelLogik() {
		return titelLogik;
	}

	public void setTitelLogik(Logik titelLogik) {
		this.titelLogik = titelLogik;
	}

	public List<QuestionType> getSelTypen() {
		return selTypen;
	}

	public void setSelTypen(List<QuestionType> selTypen) {
		this.selTypen = selTypen;
	}



	public String getMarkierung() {
		return markierung;
	}

	public void setMarkierung(String markierung) {
		this.markierung = markierung;
	}

	/**
	 * Logic choice for the search form; getText returns the constant name and getId its ordinal,
	 * so UND is 0 and ODER is 1.
	 */
	public enum Logik implements Selectable {
		UND , ODER;
		
		public String getText() {
			return toString();
		}
		@Override
		public int getId() {
			return ordinal();
		}		
	}	

}
