/*
 * Exercises the calculation library, mostly through the helper calc, which parses an expression
 * with the MATH constants and one shared CalcParams in FULL optimisation mode. The tests cover an
 * input subquestion showing a computed result in a target unit, the parser help text, and
 * precedence with units and number bases. They also cover rational and complex results, symbolic
 * functions that take values later, errors returned as CalcError, SI prefixes in Werte.parseWert,
 * and answer parsing against a target unit. Apart from CP and the constant table, each test builds
 * its own values.
 */
package at.letto.math.calculate;

import at.letto.dto.enums.SQMODE;
import at.letto.math.VarHash;
import at.letto.math.Werte;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.testquestion.dto.TestAntwortSqDto;
import at.letto.testquestion.dto.renderedQuestion.InputSubQuestion;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgAnswerDto;
import at.letto.testquestion.dto.renderedQuestion.erg.ErgSubquestionDto;
import at.letto.testquestion.dto.renderedQuestion.html.AnswerHtmlDTO;
import at.letto.testquestion.dto.renderedQuestion.html.SubQuestionHtmlDTO;
import melnoRa.HelpBean;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/** Calculation library: parser, numbers, units, target units, TeX and answer parsing. */
class CalculateTest {

    /**
     * Shared by every calculation in this class; FULL is the optimisation mode passed to
     * ZielEinheit.
     */
    private static final CalcParams CP = new CalcParams(ZielEinheit.OPTMODE.FULL);

    private static CalcErgebnis calc(String ausdruck) {
        return Calculate.calculate(ausdruck, Calculate.getConstants(Calculate.CONST.MATH), CP);
    }

    /** Correct solution in the target unit, TeX of an input and field size of a computed answer. */
    @Test
    void subQuestionShowsTheComputedResult() {
        // U/I gives 12 V / 8 mA = 1500 Ohm, which the target unit kOhm shows as 1.5.
        VarHash v = new VarHash();
        v.put("U", calc("12 V"));
        v.put("I", calc("8 mA"));
        CalcErgebnis erg = Calculate.calculate("U/I", v, CP);
        SubQuestionHtmlDTO angabe = new SubQuestionHtmlDTO(null);
        angabe.setMode(SQMODE.CALCULATED);
        angabe.setAnswers(new Vector<>(List.of(new AnswerHtmlDTO())));
        InputSubQuestion sq = new InputSubQuestion(angabe, new TestAntwortSqDto(), null);
        // The same ErgAnswerDto is set on the answer and in the ErgSubquestionDto, so changing its
        // target unit later affects what the subquestion reports.
        ErgAnswerDto ea = new ErgAnswerDto(100, "", erg, "", null, "kOhm", new ZielEinheit("kOhm"));
        sq.getAnswers().get(0).setErg(ea);
        ErgSubquestionDto es = new ErgSubquestionDto();
        es.setErgAnswers(List.of(ea));
        sq.setErgebnis(es);
        assertEquals("1.5 kOhm", sq.getKorrekteLoesung());
        assertEquals("1.5\\,\\mathrm{k\\Omega }", sq.parseEingabeTex("1.5 kOhm"));
        assertEquals(10, sq.getFieldSize());
        // Seconds cannot express a resistance, so no correct solution can be shown.
        ea.setZielEinheit(new ZielEinheit("s"));
        assertEquals("keine Antwort berechnet!", sq.getKorrekteLoesung());
    }

    /** The parser help lists operators, functions and units from the parser's tables. */
    @Test
    void parserHelp() {
        HelpBean h = new HelpBean();
        h.loadParserHelp();
        for (String s : new String[]{"<code>sqrt(x)</code>", "&lt;=", "<code>Ohm</code>", "<code>k</code>", "pi"})
            assertTrue(h.getHelp().contains(s), s);
    }

    @Test
    void precedenceNumbersAndUnits() {
        // Multiplication binds before addition. -2^2 is -(2^2) = -4, and a negative exponent gives
        // the exact fraction 1/2.
        assertEquals("7", calc("1+2*3").toString());
        assertEquals("-4", calc("-2^2").toString());
        assertEquals("1/2", calc("2^-1").toString());
        assertEquals("6 m*s", calc("3 m * 2 s").toString());
        // 9.81 * 2 = 19.62, and m/s^2 times kg is reduced to N.
        assertEquals("19.62 N", calc("9.81 m/s^2 * 2 kg").toString());
        // 10 V / 0.002 A = 5000 Ohm; units directly after a number need no space.
        assertEquals("5000 Ohm", calc("10V/2mA").toString());
        // Equal units cancel, leaving a plain double 1.5.
        assertInstanceOf(CalcDouble.class, calc("3 m / 2 m"));
        // Hex and binary literals: 0x1F = 31 and 0b101 = 5, together 36.
        assertEquals("36", calc("0x1F+0b101").toString());
        assertInstanceOf(CalcError.class, calc("3 m + 2 s"));
    }

    @Test
    void rationalAndComplexResults() {
        // 1/3 + 1/6 = 2/6 + 1/6 = 1/2 stays an exact fraction.
        assertInstanceOf(CalcRational.class, calc("1/3+1/6"));
        assertEquals("1/2", calc("1/3+1/6").toString());
        assertInstanceOf(CalcLong.class, calc("sqrt(16)"));
        assertEquals("2i", calc("sqrt(-4)").toString());
        // (1+2i)(3-i) = 3 - i + 6i - 2i^2 = 3 + 5i + 2 = 5+5i.
        assertEquals("5+5i", calc("(1+2i)*(3-i)").toString());
        assertEquals("-1", calc("i^2").toString());
    }

    @Test
    void unknownFunctionStaysSymbolicAndTakesValuesLater() {
        // An unknown function stays symbolic, but its arguments are still simplified, so 1+1
        // becomes 2.
        CalcErgebnis f = calc("f(1+1, x)");
        assertInstanceOf(SymbolFunction.class, f);
        assertEquals("f(2,x)", f.toString());
        CalcErgebnis t = calc("x^2+2*x");
        assertEquals(List.of("x"), t.varsVector());
        VarHash v = new VarHash();
        v.put("x", new CalcLong(3));
        // With x = 3: 9 + 6 = 15.
        assertEquals("15", t.optimize(v, CP).toString());
    }

    @Test
    void parseErrorsAreCalcErrors() {
        // Parse failures and division by zero come back as CalcError results. CalcNumerical.parse
        // and an unknown target unit throw instead.
        assertInstanceOf(CalcError.class, calc("2+"));
        assertInstanceOf(CalcError.class, calc("1/0"));
        assertThrows(RuntimeException.class, () -> CalcNumerical.parse("x"));
        assertThrows(RuntimeException.class, () -> new ZielEinheit("furlong"));
    }

    @Test
    void wertWithPrefixes() {
        // The prefixes k, u and m scale by 1e3, 1e-6 and 1e-3.
        assertEquals(1000, Werte.parseWert("1k"));
        assertEquals(4.7e-6, Werte.parseWert("4.7u"), 1e-18);
        assertEquals(-0.003, Werte.parseWert("-3m"), 1e-15);
        assertEquals(100, Werte.parseWert("100"));
    }

    @Test
    void answerInAnotherUnitIsAcceptedAWrongUnitRefused() {
        // The expected value is 1500 Ohm. "1.5 kOhm" and a bare "1.5", which is read in the target
        // unit kOhm, both give 1500 in the same base unit. A voltage or empty input gives
        // CalcError.
        CalcErgebnis soll = calc("1500 Ohm");
        ZielEinheit ze = new ZielEinheit("kOhm");
        CalcErgebnis a = ScoreTools.parseAnswer("1.5 kOhm", soll, ze, false, null);
        assertEquals(1500, a.toDouble(), 1e-9);
        assertEquals(soll.rechenEinheit(), a.rechenEinheit());
        assertEquals(1500, ScoreTools.parseAnswer("1.5", soll, ze, false, null).toDouble(), 1e-9);
        assertInstanceOf(CalcError.class, ScoreTools.parseAnswer("1.5 kV", soll, ze, false, null));
        assertInstanceOf(CalcError.class, ScoreTools.parseAnswer("", soll, ze, false, null));
    }
}
