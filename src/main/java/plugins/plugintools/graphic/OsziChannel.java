package plugins.plugintools.graphic;

import plugins.digigraph.Signal;

import java.awt.Color;

/**
 * Ein Kanal des Oszilloskops, der den Verlauf eines Signals anzeigt
 */
public class OsziChannel {

	public static enum KOPPLUNG {DC};

	/** Nummer des Kanals, beginnend bei 1 */
	public int number;
	public KOPPLUNG kopplung;
	/** Verschiebung der Nulllinie in Teilungen */
	public double offset;
	public Color color;
	public String einheit;
	/** Einheiten je Teilung, 0 solange der Kanal nicht skaliert ist */
	public double scale;
	/** angezeigtes Signal */
	public Signal signal;

	public OsziChannel(int number) {
		this.number = number;
	}
}
