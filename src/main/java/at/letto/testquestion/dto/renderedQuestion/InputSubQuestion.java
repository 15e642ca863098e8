/*
 * Wraps one subquestion of a rendered question. It pairs the displayed statement (angabe) with the
 * student's input, index by index, into InputAnswer objects, and keeps the computed results and
 * score state alongside. Helpers derive the shuffled answer order, the correct-solution text, a
 * TeX preview of a typed value, the input field width and the score CSS class and image. Matching
 * data is built lazily by MatchingService and cached until an assignment is deleted or the
 * subquestion is reset. Answer text and result lists are delegated to ScoreService and ScoreTools.
 */
package at.letto.testquestion.dto.renderedQuestion;

import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.InputElement;
import at.letto.dto.enums.SQMODE;
import at.letto.dto.enums.Score;
import at.letto.math.calculate.CalcComplex;
import at.letto.math.calculate.CalcDouble;
import at.letto.math.calculate.CalcDoubleEinheit;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcError;
import at.letto.math.calculate.CalcLong;
import at.letto.math.calculate.CalcRational;
import at.letto.math.calculate.ScoreTools;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.testquestion.dto.TestAnswerDetailDto;
import at.letto.testquestion.dto.TestAntwortSqDto;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgSubquestionDto;
import at.letto.testquestion.dto.renderedQuestion.html.AnswerHtmlDTO;
import at.letto.testquestion.dto.renderedQuestion.html.SubQuestionHtmlDTO;
import at.letto.testquestion.service.MatchingService;
import at.letto.tests.service.ScoreService;
import at.letto.tools.tex.Tex;

import daten.moodle.ScoreInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import lombok.Getter;
import lombok.Setter;
import plugins.QuestionPlugin;

@Getter
@Setter
public class InputSubQuestion {

    /**
     * Computes the matching data on the first call and reuses the cached object afterwards;
     * deleteZuordnung and resetSubQuestion set the cache to null so the next call rebuilds it from
     * the current inputs.
     */
    public MatchingInfo getMatchingInfo(){
        matchingInfos = matchingInfos != null ? matchingInfos : MatchingService.getMatchingInfos(this);
        return matchingInfos;
    }

    private InputQuestion parent;
    private SubQuestionHtmlDTO angabe;
    private TestAntwortSqDto input;
    /**
     * Clone of the input taken before the constructor pads it, so the input as received stays
     * available next to the working copy.
     */
    private TestAntwortSqDto inputOld;
    private ErgSubquestionDto ergebnis;
    private List<InputAnswer> answers;
    /**
     * Score used for the image in getBewertungsImg; it is kept apart from the score stored in
     * input, which getBewertungsColor reads.
     */
    public Score scored = Score.NotScored;
    private MatchingInfo matchingInfos = null;
    /**
     * Index order applied by getAnswersSorted(); null means the answers keep their original order.
     */
    protected int[] reihenfolgeLinks;
    private int[] reihenfolgeRechts;

    /** Einfacher Konstruktor für das generieren eines "Fake" Subquestion Objektes
     * Dient dazu, MatchingInfos direkt generieren zu können, ohne den rest anzuschaun
     * @param parent die Question (ohne subquestions)
     */
    public InputSubQuestion(InputQuestion parent) {
        this.parent = parent;
    }


    public InputSubQuestion(SubQuestionHtmlDTO angabe, TestAntwortSqDto input, InputQuestion parent) {
        this.parent   = parent;
        this.angabe   = angabe;
        this.input    = input;

        // With no input, only the three references are stored and answers stays null.
        if (input==null) return;

        inputOld = input.clone();
        // When the statement has more answers than the input, empty answer details are appended.
        // For example, 4 statement answers and 2 inputs add 2, so every statement index has an
        // input entry at the same position.
        int diff = angabe.getAnswers().size() - input.getAntworten().size();
        if (diff>0) {
            for (int i=0; i<diff; i++) input.getAntworten().add(new TestAnswerDetailDto());
        } else {
            for (int i=0; i<diff; i++) angabe.getAnswers().add(new AnswerHtmlDTO());
        }
        // One InputAnswer per statement answer, paired by index with the input answer at the same
        // position.
        answers = new Vector<>();
        for (int i=0; i<angabe.getAnswers().size(); i++)
            answers.add(new InputAnswer(angabe.getAnswers().get(i), input.getAntworten().get(i), this));
    }


    /**
     * Shuffling is applied only when the statement asks for mixed answers; the order comes from
     * reihenfolgeLinks after MatchingService.checkReihenfolge has run. Without mixing, the order
     * is cleared so the answers come back as built.
     */
    public List<InputAnswer> getAnswersSorted() {
        // Antworten erst nachher ermitteln, wegen Zuordnungen, wo frisch bestimmte noch nicht da sind !!
        if (getAngabe().getAntwortenMischen()!=AntwortenMischen.Nicht_mischen) {
            MatchingService.checkReihenfolge(this, angabe.getAnswers().size(), 0);
        } else {
            reihenfolgeLinks = null;
        }
        return getAnswersSorted(answers, reihenfolgeLinks);
    }

    public List<InputAnswer> getAnswersSorted(List<InputAnswer> toSort, int[] reihenfolge) {
        // A missing order, a missing list or a length mismatch returns the given list itself,
        // unsorted.
        if (reihenfolge==null || toSort==null || toSort.size()!=reihenfolge.length) return toSort;
        List<InputAnswer> ans = new ArrayList<>();
        for (int i=0; i<toSort.size(); i++) {
            // Position i takes the element at index reihenfolge[i]; for example, order {2,0,1} on
            // [A,B,C] yields [C,A,B].
            ans.add(toSort.get(reihenfolge[i]));
        }
        return ans;
    }

    /**
     * Looks up the first statement answer whose short form equals the input and returns its HTML;
     * null, empty or unmatched input gives "".
     */
    public String loadAnswerHtml(String inp) {
        if (inp==null || inp.isEmpty()) return "";
        return angabe.getAnswers().stream().filter(a->a.getShortAnswer().equals(inp)).
                map(a->a.getHtmlAnswer()).findFirst().orElse("");
    }

    public void deleteZuordnung(InputAnswer a) {
        // Clearing the input removes this assignment; dropping the cache makes the next
        // getMatchingInfo reflect the change.
        a.getInput().setInput("");
        matchingInfos = null;
    }

    /**
     * Clears every answer input and sets both the stored and the local score back to NotScored, so
     * the subquestion counts as unanswered.
     */
    public void resetSubQuestion() {
        if (getAnswers()!=null) {
            for (InputAnswer a : getAnswers()) a.getInput().setInput("");
        }
        matchingInfos = null;
        if (getInput()!=null) getInput().setScored(Score.NotScored);
        scored = Score.NotScored;
    }

    /**
     * Before returning the answers, swaps the expected server answers between items with identical
     * HTML text. Example: A was given "x" but expects "y", and B has the same text and expects
     * "x"; the swap makes A expect "x" and B expect "y". Equal-looking items assigned in swapped
     * order then show as correct. The list is changed in place and returned.
     */
    public List<InputAnswer> getFeedbackMatching() {
        for (InputAnswer a : answers) {
            if (a.getAnswer().equals(a.getAnswerServer())) continue;
            if (!a.getAnswerServer().isEmpty()) {
                for (InputAnswer x : answers) {
                    if (x.getHtmlText().equals(a.getHtmlText()) && a.getAnswer().equals(x.getAnswerServer())) {
                        String inp = a.getAnswerServer();
                        a.setAnswerServer(x.getAnswerServer());
                        x.setAnswerServer(inp);
                        break;
                    }
                }
            }
        }
        return answers;
    }

    public String getAnswerTextSubQuest() {
        return ScoreService.getAnswerTextSubQuest(this);
    }

    public String getKorrekteLoesung() {
        SQMODE mode = angabe.getMode();
        // Choice modes list the HTML text of every answer with a positive fraction, joined by " |
        // ", for example "Red | Blue".
        if (mode== SQMODE.MULTICHOICE || mode== SQMODE.SINGLECHOICE) {
            String ret = "";
            for (InputAnswer a : answers) if (a.getErg().getFraction() > 0) ret += (ret.length() > 0 ? " | " : "") + a.getHtmlText();
            return ret;
        }
        if (answers == null) return "";
        // Other modes use the first answer with a fraction of exactly 100. Modes not covered by
        // the switch move on to the next answer and end with "".
        for (InputAnswer a : answers) {
            if (a.getErg().getFraction() == 100)
                switch (mode) {
                    case BOOLSCH:
                        return a.getAnswer();
                    case CALCULATED:
                        try {    // Zielwert
                            // The computed result is printed in its target unit; any failure
                            // yields a fixed message instead.
                            return a.getErg().getErg().toString(a.getErg().getZielEinheit());
                        } catch (Exception e) {
                            return "keine Antwort berechnet!";
                        }
                    case FREITEXT:
                        return a.getHtmlText();
                    case IMAGE:
                        return a.getHtmlText();
                    case MULTICHOICE:
                        return "MULTIPLECHOICE";
                    case PLUGIN:
                        return "PLUGIN:" + a.getHtmlText();
                    case REGEXP:
                        return a.getHtmlText();
                    case TEXT:
                        return a.getHtmlText();
                    case ZUORDNUNG:
                        return "ZUORDNUNG";
                    case SINGLECHOICE:
                        return "SINGLECHOICE";
                }
        }
        return "";
    }

    /**
     * Builds a TeX preview of a typed value. Only the calculated modes produce real TeX; every
     * other case, and any failure, returns a single space.
     */
    public String parseEingabeTex(String value) {
        String tex = " ";
        SQMODE mode = angabe.getMode();
        switch (mode) {
            case BOOLSCH:
            case FREITEXT:
            case IMAGE:
            case MULTIPLETEXT:
            case MULTICHOICE:
            case SINGLECHOICE:
            case PLUGIN:
            case REGEXP:
            case SCHIEBER:
            case TEXT:
            case ZUORDNUNG:
                tex = " "; break;
            case CALCULATED:
            case MULTIPLECALC:
                if (getAnswers().size() > 0) {
                    // Antwort-Wert ermitteln
                    InputAnswer a = getAnswers().get(0);
                    // The first answer's result serves as reference for parsing; a missing or
                    // error result is replaced by the integer 0.
                    CalcErgebnis wert = a.getErg().getErg();
                    if (wert == null || wert instanceof CalcError) wert = new CalcLong(0L);
                    // Darstellung der Antwort ermitteln
                    try {
                        ZielEinheit ze = new ZielEinheit();
                        try {
                            // For a unit target, only the print mode and the calc flag are kept on
                            // a fresh default target. Errors while building the target are
                            // ignored, and the default target is used.
                            ze = new ZielEinheit(a.getErg().getEinheit());
                            if (ze.getMode() == ZielEinheit.MODE.EINHEIT) {
                                // Nur die PrintMode und Calc übernehmen
                                ZielEinheit.PRINTMODE pm = ze.getPrintmode();
                                boolean calc = ze.isCalc();
                                ze = new ZielEinheit();
                                ze.setPrintmode(pm);
                                ze.setCalc(calc);
                            }
                        } catch (Exception e) {
                        }
                        // Integer, float, boolean, IP, hex, binary and colour targets convert the
                        // raw text directly; the other listed modes parse the value first and
                        // print the parsed result.
                        switch (ze.getMode()) {
                            case BOOLSCH:
                            case LONG:
                            case FLOAT:
                            case IP:
                            case HEX:
                            case BIN:
                            case COLOR:
                                tex = Tex.stringToTex(value);
                                break;
                            case NORMAL:
                            case EINHEIT:
                            case RATIONAL:
                            case SYMBOL:
                            case FUNCTION:
                            case LAPLACE:
                            case OMEGA:
                            case FREQUENZ:
                                CalcErgebnis e = parseAnswer(value, wert, ze, true);
                                if (e != null && !(e instanceof CalcError)) {
                                    tex = e.toTex(ze);
                                    if (tex.length() == 0) tex = " "; // Sonst erfolgt keine notwendige Ausrichtung wie sonst
                                } else tex = " ";
                        }
                    } catch (Exception ex) {
                        tex = " ";
                    }
                } else tex = " ";
        }
        return tex;
    }

    /** Antwort aus einem String parsen
     */
    public CalcErgebnis parseAnswer(String serverEingabe, CalcErgebnis wert, ZielEinheit ze, boolean vorschau) {
        // Delegates to ScoreTools, passing null as the last argument.
        return ScoreTools.parseAnswer(serverEingabe, wert, ze, vorschau, null);
    }

    /** Gibt alle Ergebnis-Texte als Liste von Strings zurück
     * besonders für MULTIPLECALC
     */
    public List<String> getErgTexte() {
        return ScoreService.getErgTexte(this);
    }

    public InputElement getInputElement() {
        QuestionPlugin pi = angabe.getPlugin();
        // A subquestion without a plugin uses a plain text field; otherwise the plugin decides the
        // input element.
        if (pi==null) return InputElement.TextField;
        else return pi.getInputElement();
    }

    /**
     * Width comes from the type of the first expected result: doubles, unit values and longs give
     * 10, rationals 15, complex numbers 20 and a null result 5. Other types use their text length,
     * but at least 10; a 14-character value gives 14. Any exception, for example a missing result
     * list, gives 10.
     */
    public int getFieldSize() {
        try {
            CalcErgebnis erg = ergebnis.getErgAnswers().get(0).getErg();
            if (erg==null) return 5;
            if (erg instanceof CalcDouble || erg instanceof CalcDoubleEinheit || erg instanceof CalcLong)
                return 10;
            if (erg instanceof CalcRational) return 15;
            if (erg instanceof CalcComplex) return 20;
            int n = erg.toString().length();
            return n>10 ? n : 10;
        } catch (Exception e) {
            return 10;
        }
    }

    /** Bewertungsinfo der Frage holen
     *
     * @return die ClassBezeichnungen ready for CSS
     */
    public String getBewertungsColor() {
        if (input==null) return "";
        // A colour class is produced only when the subquestion carries positive points (soll > 0);
        // otherwise the result is empty.
        return input.getSoll().doubleValue()>0 ? ScoreInfo.getColorClassString(input.getScored(), 1.0 ) : "";
    }

    public String getBewertungsImg() {
        return ScoreInfo.getImageName(scored, 1.0);
    }

}
