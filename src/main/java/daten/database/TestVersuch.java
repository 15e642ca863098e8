/*
 * Persists one student's attempt at a Test and renders it as LaTeX for printing. toTex writes a
 * header, then takes each question from details, reloads it with the stored dataset through the
 * test-detail service, rebuilds the rendered InputQuestion with the stored answer JSON, and writes
 * text, choices, answers, solutions, formulas or points according to the print mode. details
 * returns the attempt's saved TestDetail rows; if there are none, it builds placeholder rows from
 * the questions of the group and its direct sections. testname and zahl supply the title and the
 * number format.
 */
package daten.database;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import at.letto.dto.enums.SQMODE;
import at.letto.testquestion.dto.TestAntwortDto;
import at.letto.testquestion.dto.renderedQuestion.InputAnswer;
import at.letto.testquestion.dto.renderedQuestion.InputQuestion;
import at.letto.testquestion.dto.renderedQuestion.InputSubQuestion;
import at.letto.testquestion.dto.renderedQuestion.QuestionInfo;
import at.letto.testquestion.service.InputQuestionService;
import at.letto.tests.dto.TestDetailDto;
import at.letto.tests.dto.TestFrageDto;
import at.letto.tools.JSON;
import at.letto.tools.tex.Tex;
import at.letto.tools.tex.TexPrintContext;
import letto.config.application.ConfigApplication;
import lombok.Getter;
import lombok.Setter;

/**
 * Versuch eines Schülers bei einem Test, mit der Fragengruppe, die er bearbeitet.
 */
@Entity
@Table(name = "testVersuch")
@Getter @Setter
public class TestVersuch {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@ManyToOne
	private User user;
	@ManyToOne
	private Test test;
	@ManyToOne
	private TestGruppe gruppe;
	@ManyToOne
	private TestVersuch parentAnonym;
	private boolean finished;
	private Double punkteIst;
	private Double punkteSoll;
	@Temporal(TemporalType.TIMESTAMP)
	private Date startdatum;
	@Temporal(TemporalType.TIMESTAMP)
	private Date stopdatum;
	private boolean focusLost;
	private boolean focusLostCleared;
	@Lob
	private String focusLostProtokoll;
	private int indexStartQuestion;
	private long openTestTime;
	private String reihenfolge;

	/**
	 * @return der Name des Versuchs, Basis der Dateinamen beim Drucken
	 */
	public String getName() {
		// Built from testname, so an attempt without a test or with an unnamed activity still gets
		// a name, derived from Test.
		return Tex.dateiname(testname());
	}

	/** @return der Name der Aktivität des Tests, sonst "Test" */
	private String testname() {
		// Each step of the chain is checked, so a null test, activity or name falls back instead
		// of throwing.
		String name = test == null || test.getActivity() == null ? null : test.getActivity().getName();
		return name == null || name.isEmpty() ? "Test" : name;
	}

	/**
	 * Schreibt den TeX-Code des Versuchs mit seinen Fragen und Antworten in den context: ohne
	 * nurFragen den Kopf (Test, Schüler, Datum), je Frage die Teilfragen mit den Antwortmöglichkeiten,
	 * dazu je nach Druckmodus die Antwort des Schülers, das korrekte Ergebnis, die Formel, die
	 * erreichten Punkte (Einsichtnahme) oder Name und Datensatz der Frage (Info).
	 */
	public void toTex(TexPrintContext context) {
		Tex.PRINTMODE pm = context.getMode().getPrintmode();
		// PRINTEINSICHTNAHME turns on all three of antwort, ergebnis and punkte; PRINTFORMEL shows
		// solutions but not the student's answer.
		boolean antwort = pm == Tex.PRINTMODE.PRINTANTWORT || pm == Tex.PRINTMODE.PRINTANTWORTERGEBNIS || pm == Tex.PRINTMODE.PRINTEINSICHTNAHME;
		boolean ergebnis = pm == Tex.PRINTMODE.PRINTERGEBNIS || pm == Tex.PRINTMODE.PRINTANTWORTERGEBNIS || pm == Tex.PRINTMODE.PRINTEINSICHTNAHME || pm == Tex.PRINTMODE.PRINTFORMEL;
		boolean punkte = pm == Tex.PRINTMODE.PRINTEINSICHTNAHME;
		Vector<String> tex = context.getTexCode();
		// With nurFragen the header is skipped and only the question blocks are written.
		if (!context.getMode().isNurFragen()) {
			tex.add("\\section*{" + Tex.stringToTex(testname()) + "}\n");
			tex.add(user == null ? "" : Tex.stringToTex(user.getNachname() + " " + user.getVorname()));
			if (startdatum != null) tex.add(" \\hfill " + new SimpleDateFormat("dd.MM.yyyy HH:mm").format(startdatum));
			if (punkte) tex.add("\n\nPunkte: " + zahl(punkteIst) + " von " + zahl(punkteSoll));
			tex.add("\n\n\\bigskip\n");
		}
		// nr counts every detail in order, including skipped ones, so a question keeps its number
		// when only some are selected.
		int nr = 0;
		for (TestDetailDto td : details()) {
			nr++;
			// Effectively final copy of nr for the lambda below.
			int n = nr;
			// An empty fragen array prints all questions, otherwise only the listed 1-based
			// numbers; for example fragen {2} prints only the second detail.
			if (context.getMode().getFragen().length > 0 && Arrays.stream(context.getMode().getFragen()).noneMatch(f -> f == n)) continue;
			// Reloads the question with the detail's stored dataset, so the values match the
			// attempt; a null result skips the question, but its number stays used.
			QuestionInfo qi = ConfigApplication.services.tdService.loadQuestionForDataset((int) td.getIdQuestion(), -1, td.getDataset(), context.getLettoConfigDto());
			if (qi == null) continue;
			InputQuestion q = InputQuestionService.loadQuestion(td, qi.getHtmlDto(), JSON.jsonToObj(td.getTestAntwortJson(), TestAntwortDto.class), qi.getErgDto());
			// Achieved points appear only in Einsichtnahme mode, for example Frage 3 (1.5 von 2
			// Punkte).
			tex.add("\\subsection*{Frage " + nr + " (" + (punkte ? zahl(q.getInput().getPoints()) + " von " : "") + zahl(td.getPoints()) + " Punkte)}\n");
			if (pm == Tex.PRINTMODE.PRINTINFO) tex.add("\\textit{" + Tex.stringToTex(qi.getHtmlDto().getName() + ": " + qi.getDataset()) + "}\n\n");
			for (InputSubQuestion sq : q.getSubQuestions()) {
				SQMODE mode = sq.getAngabe().getMode();
				boolean auswahl = mode == SQMODE.MULTICHOICE || mode == SQMODE.SINGLECHOICE;
				tex.add(Tex.htmlToTex(sq.getAngabe().getHtmlText()) + "\n\n");
				// A choice subquestion with no answers falls through to the answer branches below.
				if (auswahl && !sq.getAnswers().isEmpty()) {
					tex.add("\\begin{itemize}\n");
					for (InputAnswer a : sq.getAnswers())
						tex.add("\\item[$" + (antwort && a.getInput().isServerCB() ? "\\boxtimes" : "\\square") + "$] " + Tex.htmlToTex(a.getHtmlText()) + "\n");
					tex.add("\\end{itemize}\n");
				} else if (antwort) {
					String a = sq.getAnswerTextSubQuest();
					// Only the calculated modes try a TeX rendering of the input; the other modes
					// get a blank string, and a blank result in either case prints the plain
					// answer text instead.
					String t = mode == SQMODE.CALCULATED || mode == SQMODE.MULTIPLECALC ? sq.parseEingabeTex(a) : " ";
					tex.add("Antwort: " + (t.isBlank() ? Tex.stringToTex(a) : "$" + t + "$") + "\n\n");
				} else if (pm == Tex.PRINTMODE.PRINTFRAGE) tex.add("Antwort: \\underline{\\hspace{6cm}}\n\n");
				if (ergebnis) tex.add("Lösung: " + Tex.stringToTex(sq.getKorrekteLoesung()) + "\n\n");
				// Only answers with a fraction above zero, that is those that score, are printed
				// as formulas.
				if (pm == Tex.PRINTMODE.PRINTFORMEL && !auswahl && sq.getErgebnis() != null)
					sq.getErgebnis().getErgAnswers().stream().filter(e -> e.getFraction() > 0)
							.forEach(e -> tex.add("Formel: \\texttt{" + Tex.stringToTex(e.getText()) + "}\n\n"));
				if (punkte && sq.getInput() != null) tex.add("Punkte: " + zahl(sq.getInput().getIst()) + " von " + zahl(sq.getInput().getSoll()) + "\n\n");
			}
			if (punkte && td.getIndividualFeedback() != null) tex.add("Feedback: " + Tex.htmlToTex(td.getIndividualFeedback()) + "\n\n");
			// The separator and page break follow every printed question, the last one included.
			if (context.getMode().isLine()) tex.add("\\hrule\n");
			if (context.getMode().isNewPage()) tex.add("\\newpage\n");
		}
	}

	/**
	 * Die Fragen des Versuchs; ein Versuch ohne Fragen (noch nicht gestartet) druckt die Fragen seiner
	 * Gruppe und ihrer Bereiche, aus einer Fragengruppe so viele, wie sie zieht.
	 */
	private List<TestDetailDto> details() {
		// Sorted by id, which fixes the numbering that the fragen selection in toTex refers to.
		List<TestDetailDto> ret = ConfigApplication.repos.testDetailRepository.findTestDetailsByTestVersuchsId(id);
		ret.sort(Comparator.comparingInt(TestDetailDto::getId));
		// Saved details take precedence; an attempt with no details and no group returns the empty
		// list.
		if (!ret.isEmpty() || gruppe == null) return ret;
		// The group itself plus its direct sections only; sections nested deeper are not
		// collected. test must be non-null here.
		Set<Integer> gruppen = new HashSet<>(List.of(gruppe.getId()));
		ConfigApplication.repos.testsRepository.findTestBereiche(test.getId()).stream()
				.filter(b -> b.getIdParent() == gruppe.getId()).forEach(b -> gruppen.add(b.getId()));
		Map<Integer, Integer> gezogen = new HashMap<>();
		for (TestFrageDto f : ConfigApplication.repos.testsRepository.findTestFragen(gruppen)) {
			// A gruppierung above 0 marks a pool; merge counts the questions seen per pool and
			// skips any beyond anzahlInGruppe, so with anzahlInGruppe 2 the third question of a
			// pool is dropped. Which questions are kept follows the order findTestFragen returns.
			if (f.getGruppierung() > 0 && gezogen.merge(f.getGruppierung(), 1, Integer::sum) > f.getAnzahlInGruppe()) continue;
			// Placeholder rows get id 0 and carry no dataset or answer JSON; user must be non-null
			// here.
			ret.add(new TestDetailDto(0, id, test.getId(), user.getId(), f.getIdQuestion(), f.getId(), f.getPoints(), null,
					null, null, null, null, null, null, f.getName(), null, null));
		}
		return ret;
	}

	/** Punkte ohne unnötige Nachkommastellen, leer wenn keine */
	private static String zahl(Double d) {
		// Pattern 0.## drops trailing zeros and keeps at most two decimals, so 2.0 gives 2 and 1.5
		// gives 1.5; a comma from the locale is replaced by a dot.
		return d == null ? "" : new DecimalFormat("0.##").format(d).replace(',', '.');
	}
}
