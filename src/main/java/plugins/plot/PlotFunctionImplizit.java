/*
 * Holds a relation in two variables, together with its axes, units and a sample count for each
 * variable. setAchsen finds or creates a horizontal axis for the first variable and a vertical one
 * for the second. calcEinheit writes the stored variable units onto those axes, so it must run
 * after setAchsen.
 */
package plugins.plot;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.Calculate;
import at.letto.math.einheiten.Einheit;

import java.util.Vector;

public class PlotFunctionImplizit extends PlotFunction {

    public final String[] vars;
    public final CalcErgebnis function;
    /**
     * Units of the two variables, indexed like vars and set through setParameterEinheit.
     */
    public       Einheit[] varEinheit = {Einheit.EINS,Einheit.EINS};
    public       Einheit   funcEinheit = Einheit.EINS;
    public       boolean[][] erg;
    /**
     * Sample count per variable, 1000 each by default, changed by setWerteAnzahl.
     */
    public       int[] n;

    public PlotFunctionImplizit(String name, String varX, String varY, CalcErgebnis function) {
        this.name = name;
        vars = new String[] {varX,varY};
        n = new int[] {1000,1000};
        this.function = function;
    }

    @Override
    public Vector<String> getConstants() {
        // Every variable of the function except the two axis variables and the built-in math
        // constants is reported as a constant; a*x+y-b gives a and b.
        Vector<String> ret = function.varsVector();
        for (String v : vars) ret.remove(v);
        for (String c : Calculate.getConstants(Calculate.CONST.MATH).keySet()) {
            ret.remove(c);
        }
        return ret;
    }

    @Override
    public void setAchsen(Vector<Achse> achsen, int width, int height) {
        // gibt es für die Hauptfunktion x schon eine Achse, dann wird diese benutzt, ansonsten wird eine neue Achse generiert
        boolean found = false;
        // The loop does not stop at a match, so if several horizontal axes carry this variable,
        // the last one is used.
        for (int i=0; i<achsen.size(); i++) {
            Achse a = achsen.get(i);
            if (a.getVar().equals(vars[0]) && a.orientierung==Achse.ORIENTIERUNG.HORIZONTAL) {
                xAchse = a;
                found = true;
            }
        }
        if (!found) {
            // A new axis spans -10 to 10 over the given width; the vertical axis receives its
            // bounds in the order 10, -10.
            xAchse = Achse.newAchseBereich(Achse.ORIENTIERUNG.HORIZONTAL, width, -10, 10, Achse.SKALA.LINEAR, vars[0], Einheit.EINS);
            achsen.add(xAchse);
        }
        found = false;
        for (int i=0; i<achsen.size(); i++) {
            Achse a = achsen.get(i);
            if (a.getVar().equals(vars[1]) && a.orientierung==Achse.ORIENTIERUNG.VERTIKAL) {
                yAchse = a;
                found = true;
            }
        }
        if (!found) {
            yAchse = Achse.newAchseBereich(Achse.ORIENTIERUNG.VERTIKAL, height, 10, -10, Achse.SKALA.LINEAR, vars[1], Einheit.EINS);
            achsen.add(yAchse);
        }
    }

    @Override
    public void setParameterEinheit(String var, Einheit e) {
        if (var.equals(vars[0])) varEinheit[0] = e;
        if (var.equals(vars[1])) varEinheit[1] = e;
    }

    @Override
    public void calcEinheit(VarHash vars) {
        // Requires setAchsen to have run first; otherwise both axes are null.
        xAchse.setEinheit(varEinheit[0]);
        yAchse.setEinheit(varEinheit[1]);
    }

    @Override
    public void setWerteAnzahl(int n, String var) {
        // The name is trimmed before the comparison; a name that matches neither variable changes
        // nothing.
        for (int i=0; i<varEinheit.length; i++)
            if (var.trim().equals(vars[i])) this.n[i] = n;
    }

    @Override
    public String toString() {return name+"("+vars[0]+","+vars[1]+"):"+function; }

}
