/*
 * Keeps a relation in two variables as unevaluated text and turns it into a concrete plot function
 * on request. getPlotFunction evaluates the text with the math constants, plus the question's
 * Maxima variables when a question is given, and hands the result to newPlotFunction. The drawing
 * classes call it with null. All other methods do nothing.
 */
package plugins.plot;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.Einheit;
import at.letto.math.einheiten.ZielEinheit;

import daten.database.Question;

import java.util.Vector;

public class PlotFunctionImplizitMaxima extends PlotFunction {

    public final String[] vars;
    public final String function;

    public PlotFunctionImplizitMaxima(String name, String varX, String varY, String function) {
        this.name = name;
        vars = new String[] {varX,varY};
        this.function = function;
    }

    @Override
    public PlotFunction getPlotFunction(LettoQuestion q) {
        // Uses FULL optimization here, unlike the numeric mode used while painting.
        CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.FULL, CalcParams.CALCMODE.MAXIMA);
        VarHash v = Calculate.getConstants(Calculate.CONST.MATH);
        if (q!=null) v.addHashtableCalcErgebnis(q.getVarsMaxima());
        CalcErgebnis erg = Calculate.calculate(function,v,cp);
        // The question is passed on only if it is a Question; otherwise null is passed.
        return newPlotFunction(name,vars[0],vars[1], erg, q instanceof Question ?(Question) q : null );
    }

    @Override
    public Vector<String> getConstants() {
        return new Vector<String>();
    }

    @Override
    public void setAchsen(Vector<Achse> achsen, int width, int height) {
    }

    @Override
    public void setParameterEinheit(String var, Einheit e) { }

    @Override
    public void calcEinheit(VarHash vars) {}

    @Override
    public void setWerteAnzahl(int n, String var) { }

    @Override
    public String toString() {return name+"("+vars[0]+","+vars[1]+"):="+function; }

}
