package at.letto.math;

import at.letto.globalinterfaces.LettoVarHash;
import at.letto.math.calculate.CalcErgebnis;

import java.util.Hashtable;

/**
 * Variablen einer Berechnung: Name der Variable und ihr Wert als CalcErgebnis
 */
public class VarHash extends Hashtable<String, CalcErgebnis> implements LettoVarHash {

    /** Wert der Variable name, null wenn sie nicht definiert ist */
    public CalcErgebnis getErgebnis(String name) {
        return get(name);
    }

    /** Übernimmt alle Variablen der Tabelle, bestehende Namen werden überschrieben */
    public void addHashtableCalcErgebnis(Hashtable<String, CalcErgebnis> vars) {
        if (vars != null) putAll(vars);
    }

}
