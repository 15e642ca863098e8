package plugins;

import at.letto.math.VarHash;

import daten.database.SubQuestion;

import java.awt.Graphics2D;

/**
 * Plugin, dessen Lösung direkt auf dem Bild eingegeben wird: es zeichnet die Eingabe, reagiert auf
 * Ereignisse auf dem Bild und speichert die Lösung als String.
 */
public abstract class QuestionPluginLE extends QuestionPlugin {

    public QuestionPluginLE(String name, String params) {
        super(name, params);
    }

    /** Zeichnet die Eingabe auf das Bild */
    public abstract void LEpaint(Graphics2D g);

    /** Reaktion auf ein Ereignis (Click, DoubleClick, ...) auf dem erzeugten Bild */
    public abstract void LEevent(PluginEvent e);

    /** Übergibt die gespeicherte Lösung */
    public abstract void LEsetLoesung(String loesung);

    /** @return gespeicherte Lösung */
    public abstract String LEgetLoesung();

    /** Liest die Parameter der Eingabe aus der Subquestion und ihren Variablen */
    public abstract void parseLEParams(SubQuestion sq, VarHash vars);

}
