/*
 * Keeps a function of one variable as unevaluated text. getPlotFunction evaluates it with the math
 * constants and the question's Maxima variables and passes the result to newPlotFunction; the
 * other methods do nothing.
 */
package plugins.plot;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.Einheit;
import at.letto.math.einheiten.ZielEinheit;

import java.util.Vector;

public class PlotFunctionMaxima extends PlotFunction {

    public final String var;
    public final String function;

    public PlotFunctionMaxima(String name, String var, String function) {
        this.name = name;
        this.var = var;
        this.function = function;
    }

    @Override
    public PlotFunction getPlotFunction(LettoQuestion q) {
        CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.FULL, CalcParams.CALCMODE.MAXIMA);
        VarHash v = Calculate.getConstants(Calculate.CONST.MATH);
        // Unlike in PlotFunctionImplizitMaxima there is no null check, so q must not be null here.
        v.addHashtableCalcErgebnis(q.getVarsMaxima());
        CalcErgebnis erg = Calculate.calculate(function,v,cp);
        return newPlotFunction(name,var, erg);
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
    public String toString() {return name+"("+var+"):="+function; }

}
