/*
 * A named variable without a value. insertVars replaces it with its entry from vars, or returns
 * the node itself when there is none. varsVector yields just its name. texName is also used by
 * SymbolFunction for names of unknown functions.
 */
package at.letto.math.calculate.symbolic;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcSymbol;
import at.letto.math.calculate.params.CalcParams;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.Vector;

/**
 * Variable ohne Wert
 */
@Getter
@Setter
@AllArgsConstructor
public class SymbolVariable extends CalcSymbol {

    private String name;

    @Override
    public CalcErgebnis insertVars(VarHash vars, CalcParams cp) {
        // A null VarHash means there is nothing to insert.
        CalcErgebnis w = vars == null ? null : vars.getErgebnis(name);
        return w == null ? this : w;
    }

    @Override
    public Vector<String> varsVector() {
        Vector<String> v = new Vector<>();
        v.add(name);
        return v;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String toTex() {
        return texName(name);
    }

    /** TeX eines Namens: pi als \pi, ein Index nach _ tiefgestellt */
    public static String texName(String name) {
        if (name.equals("pi")) return "\\pi";
        int u = name.indexOf('_');
        // Only the first underscore splits the name, and later ones are escaped: "R_ges_1" gives
        // R_{ges\_1}. Because u must be above 0, a leading underscore leaves the name unchanged.
        return u > 0 ? name.substring(0, u) + "_{" + name.substring(u + 1).replace("_", "\\_") + "}" : name;
    }

}
