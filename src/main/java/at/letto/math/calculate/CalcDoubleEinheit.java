package at.letto.math.calculate;

import at.letto.math.einheiten.Einheit;
import at.letto.math.einheiten.RechenEinheitNumeric;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Gleitkommazahl mit Einheit, der Wert in SI-Basiseinheiten
 */
@Getter
@Setter
@AllArgsConstructor
public class CalcDoubleEinheit extends CalcNumerical {

    private double wert;
    private RechenEinheitNumeric einheit;
    /** Einheit, in der der Wert eingegeben wurde und angezeigt wird, null für SI-Einheiten */
    private Einheit anzeige;

    public CalcDoubleEinheit(double wert, RechenEinheitNumeric einheit) {
        this(wert, einheit, null);
    }

    /** Zahl mit Einheit, eine CalcDouble wenn die Einheit dimensionslos ist */
    public static CalcNumerical of(double wert, RechenEinheitNumeric einheit) {
        return einheit.isEins() ? new CalcDouble(wert) : new CalcDoubleEinheit(wert, einheit);
    }

    @Override
    public double toDouble() {
        return wert;
    }

    @Override
    public RechenEinheitNumeric rechenEinheit() {
        return einheit;
    }

    @Override
    public int prio() {
        return 2;
    }

    @Override
    public String toString() {
        return anzeige != null ? format(wert / anzeige.getFaktor()) + " " + anzeige : format(wert) + " " + einheit;
    }

    @Override
    public String toTex() {
        return anzeige != null ? formatTex(wert / anzeige.getFaktor()) + "\\," + anzeige.toTex() : formatTex(wert) + "\\," + einheit.toTex();
    }

}
