package at.letto.math.einheiten;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Zieleinheit eines Ergebnisses: Einheit und Format für Anzeige und Ausgabe
 */
@Getter
@Setter
@NoArgsConstructor
public class ZielEinheit {

    /** Art des Zielwertes */
    public enum MODE { NORMAL, EINHEIT, RATIONAL, SYMBOL, FUNCTION, LAPLACE, OMEGA, FREQUENZ,
                       BOOLSCH, LONG, FLOAT, IP, HEX, BIN, COLOR }

    /** Ausgabeformat des Zielwertes */
    public enum PRINTMODE { NORMAL }

    /** Wie weit ein Ergebnis vereinfacht wird */
    public enum OPTMODE { FULL, NUMERIC }

    private MODE      mode = MODE.NORMAL;
    private PRINTMODE printmode = PRINTMODE.NORMAL;
    /** true, wenn das Ergebnis in die Zieleinheit umgerechnet wird */
    private boolean   calc;
    /** Einheit im Modus EINHEIT */
    private Einheit   einheit;

    /**
     * Liest die Zieleinheit aus ihrer Textform: leer für NORMAL, der Name eines Modus (etwa HEX
     * oder LONG) oder eine Einheit (etwa kOhm), in die das Ergebnis umgerechnet wird
     */
    public ZielEinheit(String einheit) {
        String t = einheit == null ? "" : einheit.trim();
        if (t.isEmpty()) return;
        for (MODE m : MODE.values()) if (m.name().equalsIgnoreCase(t)) { mode = m; return; }
        this.einheit = Einheit.parse(t);
        mode = MODE.EINHEIT;
        calc = true;
    }

}
