/*
 * Chooses one of two drawing functions by a condition and draws only that one. prepare evaluates
 * the parameters, reads the first as a boolean and takes the second or third parameter as the
 * function to convert into a child drawing. Calls for constants, axes, units and painting go to
 * that child when it exists. Without a child, paint returns an error message instead of drawing.
 */
package plugins.plot;

import at.letto.math.VarHash;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.einheiten.Einheit;

import daten.database.Question;

import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Die Funktion x oder y ist eine if-Funktion
 */
public class PlotFunctionDrawingIf extends PlotFunctionDrawing {

  /**
   * The chosen branch; it is null when that branch is not a drawing function or when evaluating it
   * failed.
   */
  PlotFunctionDrawing     plotFunctionDrawing;

    public PlotFunctionDrawingIf(String name, String varx, String vary, SymbolFunction function, Question q) {
        super(name, varx, vary, function, q);
    }


    @Override
    public Vector<String> getConstants() {
        if (plotFunctionDrawing!=null) return plotFunctionDrawing.getConstants();
        return new Vector<String>();
    }

    @Override
    public void setAchsen(Vector<Achse> achsen, int width, int height) {
        super.setAchsen(achsen, width, height);
        if (plotFunctionDrawing!=null) plotFunctionDrawing.setAchsen( achsen, width, height);
    }

    @Override
    public String toString() {
        return name + "(" + function + ")";
    }

    @Override
    public void setParameterEinheit(String var, Einheit e) {
        if (plotFunctionDrawing!=null) plotFunctionDrawing.setParameterEinheit(var, e);
    }

    @Override
    public void calcEinheit(VarHash vars) {
        if (plotFunctionDrawing!=null) plotFunctionDrawing.calcEinheit(vars);
    }

    @Override
    public void prepare(VarHash vars) {
        super.prepare(vars);
        // Cleared first, so a failed prepare does not leave the branch from an earlier condition
        // in place.
        plotFunctionDrawing = null;
        try {
            SymbolFunction f = null;
            // A missing parameter or a branch that is not a SymbolFunction throws into the catch
            // below and leaves no child.
            if (params.get(0).toBoolean()) f = (SymbolFunction)params.get(1);
            else f = (SymbolFunction)params.get(2);
            if (f!=null && isPlotFunctionDrawing(f.getName())) {
                PlotFunctionImplizitMaxima pim = new PlotFunctionImplizitMaxima("", "x", "y", f.toString());
                try {
                    PlotFunction pf = pim.getPlotFunction(null).clone();
                    if (pf instanceof PlotFunctionDrawing) {
                        plotFunctionDrawing = (PlotFunctionDrawing) pf;
                    }
                } catch (CloneNotSupportedException e) {
                }
            }
        } catch (Exception e) {      }
        // The child is prepared outside the try, so errors raised there reach the caller.
        if (plotFunctionDrawing!=null) {
            plotFunctionDrawing.prepare(vars);
        }
    }

    @Override
    public String paint(Graphics2D g, int arrowSize, Plot plot) {
        if (plotFunctionDrawing!=null) {
            plotFunctionDrawing.xAchse = xAchse;
            plotFunctionDrawing.yAchse = yAchse;
            return plotFunctionDrawing.paint(g, arrowSize, plot);
        }
        return "Funktion von PlotFunctionDrawingFunc ist nicht definiert!";
    }

}
