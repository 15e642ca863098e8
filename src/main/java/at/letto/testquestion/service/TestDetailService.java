/*
 * Builds the display data and the result data of a question for one dataset. The question's stored
 * test dataset is parsed into an ordered name-to-value map, values are drawn for the question's
 * dataset definitions, and every answer formula of a calculated subquestion is evaluated with
 * them. A dataset number seeds a repeatable draw, while an explicit dataset string keeps its own
 * entries and draws only the rest.
 */
package at.letto.testquestion.service;

import at.letto.dto.enums.SQMODE;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcError;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.testquestion.dto.renderedQuestion.QuestionInfo;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgAnswerDto;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgQuestionDto;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgSubquestionDto;
import at.letto.testquestion.dto.renderedQuestion.html.AnswerHtmlDTO;
import at.letto.testquestion.dto.renderedQuestion.html.QuestionHtmlDTO;
import at.letto.testquestion.dto.renderedQuestion.html.SubQuestionHtmlDTO;
import at.letto.testquestion.repository.QuestionRepository;
import at.letto.tools.LettoConfigDto;

import daten.database.Answer;
import daten.database.Question;
import daten.database.SubQuestion;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Berechnet Fragen für einen Datensatz
 */
public class TestDetailService {

    /** Definition eines Datensatzes: Typ mit Stellenzahl, Bereich min-max, zB F2:1u-100u */
    private static final Pattern DEFINITION = Pattern.compile("^\\w?(\\d*):([^-]+)-(.+)$");

    private final QuestionRepository questionRepository;

    public TestDetailService(QuestionRepository questionRepository) {
        this.questionRepository = questionRepository;
    }

    /**
     * Frage für den Datensatz mit der Nummer dsNr: 0 ist der Datensatz der Frage (testDataset), bei
     * einer höheren Nummer werden die Datensätze der Frage mit dsNr als Startwert gezogen
     */
    public QuestionInfo loadQuestionForDataset(int idQuestion, int dsNr, LettoConfigDto config) {
        Question q = questionRepository.findQuestionById(idQuestion).orElse(null);
        // An unknown question id gives null instead of an exception.
        if (q == null) return null;
        Map<String, String> ds = eintraege(q.getTestDataset());
        // Seeding with dsNr draws the same values for the same number each time, and each drawn
        // value overwrites a stored entry of that name; 0 or below keeps the stored test dataset.
        if (dsNr > 0) ziehen(q, ds, null, new Random(dsNr));
        // The random flag stays false here even when values were drawn.
        return berechnen(q, dsNr, ds, false, config);
    }

    /**
     * Frage für den angegebenen Datensatz (Einträge name=Wert); Datensätze der Frage, die er nicht
     * enthält, werden zufällig gezogen (randomDataset)
     */
    public QuestionInfo loadQuestionForDataset(int idQuestion, int dsNr, String dataset, LettoConfigDto config) {
        Question q = questionRepository.findQuestionById(idQuestion).orElse(null);
        if (q == null) return null;
        Map<String, String> gegeben = eintraege(dataset);
        Map<String, String> ds = eintraege(q.getTestDataset());
        // Given entries override stored test dataset entries of the same name.
        ds.putAll(gegeben);
        // Given names are skipped when drawing; the unseeded Random gives new values on each call,
        // and the flag is true only if some value was drawn.
        boolean random = ziehen(q, ds, gegeben, new Random());
        return berechnen(q, dsNr, ds, random, config);
    }

    /** Einträge name=Ausdruck, getrennt durch ; oder Zeilenumbruch */
    private static Map<String, String> eintraege(String dataset) {
        // LinkedHashMap keeps the order of first appearance, which the joined dataset string
        // reproduces; a repeated name keeps its first position but takes the last value.
        Map<String, String> ret = new LinkedHashMap<>();
        if (dataset == null) return ret;
        for (String d : dataset.split("[;\\n]")) {
            // Only the first '=' splits, and trim also drops a trailing carriage return, e.g. "a =
            // 3 ;b=x=y;=5" gives a=3 and b=x=y, and the unnamed entry is dropped.
            String[] nv = d.split("=", 2);
            if (nv.length == 2 && nv[0].trim().length() > 0) ret.put(nv[0].trim(), nv[1].trim());
        }
        return ret;
    }

    /**
     * Zieht die Werte der Datensatz-Definitionen (name;Definition;Einheit) der Frage, die nicht in
     * gegeben sind, mit r in ds ein
     * @return true, wenn ein Wert gezogen wurde
     */
    private static boolean ziehen(Question q, Map<String, String> ds, Map<String, String> gegeben, Random r) {
        boolean gezogen = false;
        if (q.getDatasets() == null) return false;
        for (String zeile : q.getDatasets().split("\n")) {
            // The limit of three leaves any further ';' inside the unit; lines with fewer than
            // three parts or an already given name are skipped.
            String[] d = zeile.split(";", 3);
            if (d.length < 3 || (gegeben != null && gegeben.containsKey(d[0]))) continue;
            Matcher m = DEFINITION.matcher(d[1].trim());
            if (!m.matches()) continue;
            try {
                CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.FULL);
                // Each bound is calculated from its text with the unit appended and an empty
                // variable set, so bounds cannot refer to other variables.
                double min = Calculate.calculate(m.group(2) + d[2], new VarHash(), cp).toDouble();
                double max = Calculate.calculate(m.group(3) + d[2], new VarHash(), cp).toDouble();
                // Without a digit count three significant digits are used; 0 gives a MathContext
                // with unlimited precision, so the value is not rounded.
                int stellen = m.group(1).isEmpty() ? 3 : Integer.parseInt(m.group(1));
                // The value is uniform in [min, max) and rounded HALF_UP to that many significant
                // digits, e.g. min 1, max 100, draw 0.5 and 2 digits turn 50.5 into 51.
                BigDecimal wert = new BigDecimal(min + r.nextDouble() * (max - min)).round(new MathContext(stellen));
                // toPlainString writes no exponent, e.g. 1234.5 at 3 digits is 1.23E+3 and is
                // stored as "1230"; a non-empty unit follows after a space.
                ds.put(d[0], wert.stripTrailingZeros().toPlainString() + (d[2].isEmpty() ? "" : " " + d[2]));
                gezogen = true;
            } catch (Exception e) {
                // Bereich ohne Zahlenwert: der Datensatz bleibt ohne Wert
            }
        }
        return gezogen;
    }

    /** Angabe und Ergebnisse der Frage mit den Variablen des Datensatzes ds */
    private static QuestionInfo berechnen(Question q, int dsNr, Map<String, String> ds, boolean random, LettoConfigDto config) {
        List<String> eintraege = new ArrayList<>();
        ds.forEach((name, wert) -> eintraege.add(name + "=" + wert));
        // These entries, joined with ';', form the dataset string that the temporary question uses
        // and QuestionInfo returns.
        String dataset = String.join(";", eintraege);
        // eigene Frage mit dem Datensatz für die Variablen des Maxima-Codes
        Question d = new Question();
        // Only dataset, Maxima code and plugins are copied, so the variables come from these and
        // not from the stored question's test dataset.
        d.setTestDataset(dataset);
        d.setMaxima(q.getMaxima());
        d.setPlugins(q.getPlugins());
        CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.FULL).setQuestion(d);
        VarHash vars = d.getMVars();

        QuestionHtmlDTO html = new QuestionHtmlDTO();
        html.setName(q.getName());
        html.setPluginDefinition(q.getPlugins() == null ? "" : q.getPlugins());
        html.setQuestionType(q.getQuestionType());
        html.setPlugins(q.getPluginList());
        html.setRandomDataset(random);
        ErgQuestionDto erg = new ErgQuestionDto();
        if (q.getPunkte() != null) erg.setPunkte(q.getPunkte());
        boolean calcError = false;
        for (SubQuestion sq : q.getSubQuestions()) {
            // Only answers of calculated subquestions are evaluated; their text is a formula.
            boolean calc = sq.getMode() == SQMODE.CALCULATED || sq.getMode() == SQMODE.MULTIPLECALC;
            SubQuestionHtmlDTO s = new SubQuestionHtmlDTO(html);
            s.setName(sq.getName());
            s.setIdSq(sq.getId());
            s.setHtmlText(sq.getText());
            s.setMode(sq.getMode());
            s.setAntwortenMischen(sq.getAntwortenMischen());
            List<AnswerHtmlDTO> answers = new Vector<>();
            List<ErgAnswerDto> ergAnswers = new Vector<>();
            for (Answer a : sq.getAnswers()) {
                ZielEinheit ze = new ZielEinheit(a.getEinheit());
                // Matching answers get letters by position: answers.size() is read before adding,
                // so the third answer gets 'c'.
                String kurz = sq.getMode() == SQMODE.ZUORDNUNG ? String.valueOf((char) ('a' + answers.size())) : a.getText();
                // die Formel einer Zahlenfrage wird nicht angezeigt
                answers.add(new AnswerHtmlDTO(calc ? "" : a.getText(), a.getAntwort(), kurz, 0, ze, ""));
                CalcErgebnis e = null;
                if (calc) {
                    try {
                        e = Calculate.calculate(a.getText(), vars, cp);
                    } catch (Exception ex) {
                        // A failing formula becomes a CalcError with the exception message, so the
                        // remaining answers are still evaluated and the question is flagged.
                        e = new CalcError(ex.getMessage());
                    }
                    calcError |= e instanceof CalcError;
                }
                // Null feedback and unit are passed on as empty strings.
                ergAnswers.add(new ErgAnswerDto(a.getFraction(), a.getText(), e, a.getFeedback() == null ? "" : a.getFeedback(), null, a.getEinheit() == null ? "" : a.getEinheit(), ze));
            }
            s.setAnswers(answers);
            html.getSubQuestions().add(s);
            erg.getErgSubquestions().add(new ErgSubquestionDto(sq.getName(), sq.getGrade(), null, ergAnswers));
        }
        // The licence is read only when a config is given; calcError is true if any formula gave a
        // CalcError.
        return new QuestionInfo((int) q.getId(), dataset, dsNr, null, config == null ? null : config.getLicence(), html, erg, calcError);
    }
}
