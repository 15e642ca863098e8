/*
 * Draws a family of curves by evaluating child drawing functions once for each value of a loop
 * variable. prepare takes the loop variable from the first parameter, the start from the second, a
 * step equal to the third minus the second, and the end from the fourth. Every later parameter
 * that names a drawing function becomes a child drawing, prepared with the loop variable left
 * unbound. paint then walks the range: for each child and each value it substitutes the value into
 * the child's parameters, paints, and restores them. The messages from all paints are joined with
 * ", ".
 */
package plugins.plot;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcDouble;
import at.letto.math.calculate.CalcDoubleEinheit;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcLong;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.calculate.symbolic.SymbolVariable;
import at.letto.math.einheiten.Einheit;
import at.letto.math.einheiten.RechenEinheitNumeric;
import at.letto.math.einheiten.ZielEinheit;

import daten.database.Question;

import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Für eine Parameter-Schleife werden mehrere Funktionen gezeichnet
 *
 * zum Beispiel:
 * plot("Pl2","x","y",for(k:0,2,0.5,ck(x-k*1.5,y)),A,B);
 */
public class PlotFunctionDrawingFor extends PlotFunctionDrawing {

  /**
   * Child drawings, rebuilt on each prepare; while this is empty, paint draws nothing and returns
   * null.
   */
  Vector<PlotFunctionDrawing>     plotFunctionDrawings;
  /**
   * Name of the loop variable; it keeps its previous value, initially empty, when the first
   * parameter is not a variable.
   */
  String                          varname="";
  /**
   * Start, step and end of the loop, set by prepare and read by paint.
   */
  CalcErgebnis                    von;
  CalcErgebnis                    step;
  CalcErgebnis                    bis;



    public PlotFunctionDrawingFor(String name, String varx, String vary, SymbolFunction function, Question q) {
        super(name, varx, vary, function, q);
        plotFunctionDrawings = new Vector<PlotFunctionDrawing>();
    }


    /**
     * Collects the constants of all children in order, duplicates included; the loop's own
     * parameters add none.
     */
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

    /**
     * Passes the unit to the children only, without calling the base implementation.
     */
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
        // Works on a copy so that removing the loop variable leaves the caller's table unchanged.
        VarHash calcVars = new VarHash();
        calcVars.addHashtableCalcErgebnis(vars);

        CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC, CalcParams.CALCMODE.MAXIMA);
        // The first parameter is optimized numerically, and only a result that is still a variable
        // becomes the loop variable. Removing that name means super.prepare and the children keep
        // it symbolic instead of using a value of the same name from vars.
        if (originparams.size()>0) {
            CalcErgebnis first = originparams.get(0).optimize(cp);
            if (first instanceof SymbolVariable) {
                varname = ((SymbolVariable)first).getName();
                if (calcVars.containsKey(varname)) calcVars.remove(varname);
            }
        }
        super.prepare(calcVars);

        // Children from an earlier prepare are dropped, so repeated calls do not add duplicates.
        plotFunctionDrawings = new Vector<PlotFunctionDrawing>();

        if (originparams.size()>3) {
            von = params.get(1);
            // The third parameter is the second loop value, not the increment. With 0, 0.5 and 2
            // as parameters 1 to 3, step is 0.5 - 0 = 0.5 and the values are 0, 0.5, 1, 1.5, 2.
            step = params.get(2).sub(cp, von);
            bis = params.get(3);
            // A non-numeric bound or step returns before any child is built.
            if (!von.isNumeric()||!bis.isNumeric()||!step.isNumeric()) return;
        }

        // Parameters from index 4 on are the curves; anything that is not a function naming a
        // drawing is skipped.
        for (int i=4; i<params.size(); i++) {
            CalcErgebnis p = params.get(i);
            if (p instanceof SymbolFunction) {
                SymbolFunction f = (SymbolFunction) p;
                if (isPlotFunctionDrawing(f.getName())) {
                    // The function's text is evaluated again through Maxima without a question,
                    // and a clone of the result is kept; a failed clone silently skips that curve.
                    PlotFunctionImplizitMaxima pim = new PlotFunctionImplizitMaxima("", "x", "y", f.toString());
                    try {
                        PlotFunction pf = pim.getPlotFunction(null).clone();
                        if (pf instanceof PlotFunctionDrawing) {
                            plotFunctionDrawings.add((PlotFunctionDrawing) pf);
                            ((PlotFunctionDrawing)pf).prepare(calcVars);
                        }
                    } catch (CloneNotSupportedException e) {
                    }
                }
            }
        }
    }

    @Override
    public String paint(Graphics2D g, int arrowSize, Plot plot) {
        CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC, CalcParams.CALCMODE.MAXIMA);
        String ret = null;
        for (PlotFunctionDrawing pd : plotFunctionDrawings) {
            // When all three values are integers and the step is not zero, the loop runs over long
            // values so no rounding builds up.
            if (von instanceof CalcLong && bis instanceof CalcLong && step instanceof CalcLong && step.toLong()!=0) {
                long v = von.toLong();
                long b = bis.toLong();
                long st = step.toLong();
                // The sign of the step selects the end test, so a falling range with start 5, end
                // 1 and step -2 gives 5, 3, 1.
                for (long x = v; st<0 ? (x >= b) : (x <= b); x += st) {
                    String msg = paint(g, arrowSize, plot, pd,new CalcLong(x));
                    if (msg!=null) ret = ret==null ? msg : ret+", "+msg;
                }
            }
            else {
                // The unit of the start value is used for every generated value: a dimensionless
                // start gives plain doubles, and any other start gives values that carry its unit.
                RechenEinheitNumeric re = von.rechenEinheit();
                double v = von.toDouble();
                double b = bis.toDouble();
                double st = step.toDouble();
                String msg = null;
                if (re.isEins()) {
                    // A zero step would never leave the loop, so only the start and, if it
                    // differs, the end are drawn; start 1, end 3 and step 0 draws the curves for 1
                    // and 3. This case arises when the second and third parameters are equal.
                    if (st==0) {
                        msg = paint(g,arrowSize,plot,pd,new CalcDouble(v));
                        if (msg!=null) ret = ret==null ? msg : ret+", "+msg;
                        if (v!=b) {
                            msg = paint(g,arrowSize,plot,pd,new CalcDouble(b));
                            if (msg!=null) ret = ret==null ? msg : ret+", "+msg;
                        }
                    }
                    else for (double x = v; st<0 ? (x >= b) : (x <= b); x += st)  {
                        msg = paint(g, arrowSize, plot, pd,new CalcDouble(x));
                        if (msg!=null) ret = ret==null ? msg : ret+", "+msg;
                    }
                }
                else {
                    if (st==0) {
                        msg = paint(g,arrowSize,plot,pd,new CalcDoubleEinheit(v,re));
                        if (msg!=null) ret = ret==null ? msg : ret+", "+msg;
                        if (v!=b) {
                            msg = paint(g,arrowSize,plot,pd,new CalcDoubleEinheit(b,re));
                            if (msg!=null) ret = ret==null ? msg : ret+", "+msg;
                        }
                    }
                    else for (double x = v; st<0 ? (x >= b) : (x <= b); x += st)  {
                        msg = paint(g, arrowSize, plot, pd,new CalcDoubleEinheit(x,re));
                        if (msg!=null) ret = ret==null ? msg : ret+", "+msg;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Draws one child for one loop value and returns its message, or null.
     */
    private String paint(Graphics2D g, int arrowSize, Plot plot, PlotFunctionDrawing pd, CalcErgebnis x) {
        VarHash vars = new VarHash();
        CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC, CalcParams.CALCMODE.MAXIMA);
        vars.put(varname, x);
        // The child's symbolic parameters are set aside and replaced by copies with the loop value
        // inserted and numerically optimized. They are restored after painting, so the next value
        // starts again from the symbolic form instead of the one already fixed.
        Vector<CalcErgebnis> paramsSicherung = pd.params;
        pd.params = new Vector<>();
        for (int i=0; i<paramsSicherung.size(); i++) {
            pd.params.add(paramsSicherung.get(i).insertVars(vars, cp).optimize(cp));
        }
        // The child draws on this object's axes, so every value of the family shares the same
        // coordinates.
        pd.xAchse = xAchse;
        pd.yAchse = yAchse;
        String ret = null;
        try {
            ret = pd.paint(g, arrowSize, plot);
        } catch (Exception e) {
            // Any exception while painting becomes a fixed message, so one failing value does not
            // stop the others.
            ret = "Funktion konnte nicht gezeichnet werden!";
        }
        pd.params = paramsSicherung;
        return ret;
    }

}
