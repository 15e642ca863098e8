/*
 * Settings carried through a calculation: optimization mode, calculation mode, symbolic flag and
 * question; the two setters return this so they chain after a constructor.
 */
package at.letto.math.calculate.params;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.einheiten.ZielEinheit;

import lombok.Getter;

/**
 * Parameter einer Berechnung
 */
@Getter
public class CalcParams {

    /** Art der Berechnung */
    public enum CALCMODE { MAXIMA }

    private ZielEinheit.OPTMODE optmode;
    /**
     * MAXIMA is the default and the only CALCMODE value, so both constructors end up with the same
     * mode.
     */
    private CALCMODE            calcmode = CALCMODE.MAXIMA;
    private boolean             symbolicMode;
    /** Frage, deren Daten die Berechnung verwendet */
    private LettoQuestion       question;

    public CalcParams(ZielEinheit.OPTMODE optmode) {
        this.optmode = optmode;
    }

    public CalcParams(ZielEinheit.OPTMODE optmode, CALCMODE calcmode) {
        this.optmode  = optmode;
        this.calcmode = calcmode;
    }

    public CalcParams setSymbolicMode(boolean symbolicMode) {
        this.symbolicMode = symbolicMode;
        return this;
    }

    public CalcParams setQuestion(LettoQuestion question) {
        this.question = question;
        return this;
    }

}
