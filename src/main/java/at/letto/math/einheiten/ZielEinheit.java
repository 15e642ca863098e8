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
    public enum PRINTMODE { }

    /** Wie weit ein Ergebnis vereinfacht wird */
    public enum OPTMODE { FULL, NUMERIC }

    private MODE      mode = MODE.NORMAL;
    private PRINTMODE printmode;
    /** true, wenn das Ergebnis in die Zieleinheit umgerechnet wird */
    private boolean   calc;

    /** Liest die Zieleinheit aus ihrer Textform */
    public ZielEinheit(String einheit) {
        throw new UnsupportedOperationException();
    }

}
