package at.letto.globalinterfaces;

import at.letto.math.VarHash;

/**
 * Frage, wie sie die Plugins sehen: Variablen, Maxima-Code und das Anlegen von Datensätzen.
 */
public interface LettoQuestion {

    /** @return Variablen der Frage (Datensätze) */
    VarHash getVars();

    /** @return Variablen der Frage nach der Berechnung des Maxima-Codes */
    VarHash getMVars();

    /** @return Variablen, die im Maxima-Code der Frage definiert werden */
    VarHash getVarsMaxima();

    /** @return Maxima-Code der Frage */
    String getMaxima();

    /**
     * Legt einen Datensatz der Frage an
     * @param name      Name der Variable
     * @param def       Definition des Wertebereichs, zB "F2:1u-100u" oder "R1:."
     * @param einheit   Einheit der Variable, zB "s" oder ""
     * @param overwrite true, wenn ein bestehender Datensatz gleichen Namens ersetzt wird
     */
    void addDataset(String name, String def, String einheit, boolean overwrite);

}
