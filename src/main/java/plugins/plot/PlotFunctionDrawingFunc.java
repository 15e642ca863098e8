/*
 * Groups several drawing functions into one plot entry and forwards calls to them. prepare
 * evaluates the parameters and turns each one that is a function naming a drawing into a child
 * through PlotFunctionImplizitMaxima, preparing it with the same variables. paint gives each child
 * this object's axes, draws the children in order and joins their messages with ", ". Constants
 * and units come only from the children.
 */
package plugins.plot;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.einheiten.Einheit;

import daten.database.Question;

import java.awt.Graphics2D;
import java.util.Vector;

/**
 * dieses Objekt sammelt alle Funktionen für einen Plot.
 *
 * zum Beispiel:
 * plot("Pl2","x","y,ck(x,y),if(myif,mypar,cbba(x/par,y),cij(x,y)),if(myif2,par,cefe(x),cgg(x*y)),A,B);
 */
public class PlotFunctionDrawingFunc extends PlotFunctionDrawing {

  /**
   * Children in parameter order, replaced on each prepare.
   */
  Vector<PlotFunctionDrawing>     plotFunctionDrawings;

    public PlotFunctionDrawingFunc(String name, String varx, String vary, SymbolFunction function, Question q) {
        super(name, varx, vary, function, q);
        plotFunctionDrawings = new Vector<PlotFunctionDrawing>();
    }


    @Override
    public Vector<String> getConstants() {
        Vector<String> ret = new Vector<String>();
        for (PlotFunctionDrawing pd : plotFunctionDrawings) for (String c : pd.getConstants()) ret.add(c);
        return ret;
    }

    @Override
    public void setAchsen(Vector<Achse> achsen, int width, int height) {
        super.setAchsen(achsen, width, height);
        for (PlotFunctionDrawing pd : plotFunctionDrawings) pd.setAchsen( achsen, width, height);
    }

    @Override
    public String toString() {
        return name + "(" + function + ")";
    }

    @Override
    public void setParameterEinheit(String var, Einheit e) {
        for (PlotFunctionDrawing pd : plotFunctionDrawings) pd.setParameterEinheit(var, e);
    }

    @Override
    public void calcEinheit(VarHash vars) {
        for (PlotFunctionDrawing pd : plotFunctionDrawings) pd.calcEinheit(vars);
    }

    @Override
    public void prepare(VarHash vars) {
        // Must run before the loop, which reads params.
        super.prepare(vars);

        plotFunctionDrawings = new Vector<PlotFunctionDrawing>();

        for (CalcErgebnis p : params) {
            if (p instanceof SymbolFunction) {
                SymbolFunction f = (SymbolFunction) p;
                // Other parameters, such as numbers or functions that are not drawings, produce no
                // child.
                if (isPlotFunctionDrawing(f.getName())) {
                    PlotFunctionImplizitMaxima pim = new PlotFunctionImplizitMaxima("", "x", "y", f.toString());
                    try {
                        // The text is evaluated without a question; a failed clone silently drops
                        // this child.
                        PlotFunction pf = pim.getPlotFunction(null).clone();
                        if (pf instanceof PlotFunctionDrawing) {
                            plotFunctionDrawings.add((PlotFunctionDrawing) pf);
                            ((PlotFunctionDrawing)pf).prepare(vars);
                        }
                    } catch (CloneNotSupportedException e) {
                    }
                }
            }
        }
    }

    @Override
    public String paint(Graphics2D g, int arrowSize, Plot plot) {
        String ret = null;
        for (PlotFunctionDrawing pd : plotFunctionDrawings) {
            // Each child receives the parent's axes before painting, so all of them draw in the
            // same coordinates.
            pd.xAchse = xAchse;
            pd.yAchse = yAchse;
            String msg = pd.paint(g, arrowSize, plot);
            // A null message counts as success; otherwise messages are collected, so "a" and then
            // "b" become "a, b".
            if (msg!=null) ret = ret==null ? msg : ret+", "+msg;
        }
        return ret;
    }

}
