/*
 * Holds a parametric curve whose x and y coordinates are two functions of one parameter variable,
 * along with its axes, units and sample count. setAchsen finds or creates a horizontal x axis, a
 * vertical y axis and a parameter axis for the variable. calcEinheit then writes the stored units
 * onto those three axes, so it must run after setAchsen. getConstants lists the free symbols of
 * both functions.
 */
package plugins.plot;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.Calculate;
import at.letto.math.einheiten.Einheit;

import java.util.Vector;

public class PlotFunctionParametric2D extends PlotFunction {

    public final String var;
    public final CalcErgebnis functionX;
    public final CalcErgebnis functionY;
    public       Einheit   varEinheit = Einheit.EINS;
    public       Einheit   funcXEinheit = Einheit.EINS;
    public       Einheit   funcYEinheit = Einheit.EINS;
    /**
     * Number of parameter samples, 1000 by default, changed by setWerteAnzahl.
     */
    public int n;
    public Achse pAchse;
    public double[] par;
    public double[] ergX;
    public double[] ergY;

    public PlotFunctionParametric2D(String name, String var, CalcErgebnis functionX, CalcErgebnis functionY) {
        this.name = name;
        this.var = var;
        this.functionX = functionX;
        this.functionY = functionY;
        n = 1000;
    }

    @Override
    public Vector<String> getConstants() {
        // Variables of functionY are appended only if not already listed, so a symbol used in both
        // functions appears once. With parameter t, functionX = a*t and functionY = a+b*t give a
        // and b.
        Vector<String> ret = functionX.varsVector();
        for (String v : functionY.varsVector()) {
            boolean found = false;
            for (String r : ret) if (r.equals(v)) found = true;
            if (!found) ret.add(v);
        }
        ret.remove(var);
        for (String c : Calculate.getConstants(Calculate.CONST.MATH).keySet()) {
            ret.remove(c);
        }
        return ret;
    }

    @Override
    public void setAchsen(Vector<Achse> achsen, int width, int height) {
        // gibt es für x schon eine Achse, dann wird diese benutzt, ansonsten wird eine neue Achse generiert
        boolean found = false;
        for (int i=0; i<achsen.size(); i++) {
            Achse a = achsen.get(i);
            // The coordinate axes are matched by the fixed names x and y, not by the parameter's
            // name.
            if (a.getVar().equals("x") && a.orientierung==Achse.ORIENTIERUNG.HORIZONTAL) {
                xAchse = a;
                found = true;
            }
        }
        if (!found) {
            xAchse = Achse.newAchseBereich(Achse.ORIENTIERUNG.HORIZONTAL, width, -10, 10, Achse.SKALA.LINEAR, "x", Einheit.EINS);
            achsen.add(xAchse);
        }
        found = false;
        for (int i=0; i<achsen.size(); i++) {
            Achse a = achsen.get(i);
            if (a.getVar().equals("y") && a.orientierung==Achse.ORIENTIERUNG.VERTIKAL) {
                yAchse = a;
                found = true;
            }
        }
        if (!found) {
            yAchse = Achse.newAchseBereich(Achse.ORIENTIERUNG.VERTIKAL, height, 10, -10, Achse.SKALA.LINEAR, "y", Einheit.EINS);
            achsen.add(yAchse);
        }
        // die Parameter-Achse wird ebenso gesucht oder angelegt
        found = false;
        for (int i=0; i<achsen.size(); i++) {
            Achse a = achsen.get(i);
            if (a.getVar().equals(var) && a.orientierung==Achse.ORIENTIERUNG.PARAMETER) {
                pAchse = a;
                found = true;
            }
        }
        if (!found) {
            // The parameter axis is created with a size of 1000 instead of a pixel width or
            // height.
            pAchse = Achse.newAchseBereich(Achse.ORIENTIERUNG.PARAMETER, 1000, -10, 10, Achse.SKALA.LINEAR, var, Einheit.EINS);
            achsen.add(pAchse);
        }
    }

    @Override
    public void setParameterEinheit(String var, Einheit e) {
        // Only the parameter's unit is stored here; the units of the two coordinates stay at their
        // defaults unless funcXEinheit and funcYEinheit are assigned directly.
        if (var.equals(this.var)) varEinheit = e;
    }

    @Override
    public void calcEinheit(VarHash vars) {
        // Requires setAchsen to have run first, so that all three axes exist.
        pAchse.setEinheit(varEinheit);
        xAchse.setEinheit(funcXEinheit);
        yAchse.setEinheit(funcYEinheit);
    }

    @Override
    public void setWerteAnzahl(int n, String var) {
        if (var.trim().equals(this.var)) this.n = n;
    }

    @Override
    public String toString() {return name+"("+var+"):["+functionX+","+functionY+"]"; }


}
