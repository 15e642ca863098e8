package plugins.plot;

import at.letto.math.einheiten.Einheit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Achse eines Plots: horizontal (x), vertikal (y) oder die Achse des Parameters einer
 * Parameterkurve, mit ihrer Größe in Pixel, ihrem Bereich, ihrer Skala, Variable und Einheit.
 */
@Getter
@Setter
@AllArgsConstructor
public class Achse {

	public static enum ORIENTIERUNG {HORIZONTAL, VERTIKAL, PARAMETER};

	public static enum SKALA {LINEAR};

	public ORIENTIERUNG orientierung;
	/** Größe der Achse in Pixel */
	private int size;
	/** Wert am Anfang und am Ende der Achse */
	private double von;
	private double bis;
	private SKALA skala;
	/** Name der Variable der Achse */
	private String var;
	private Einheit einheit;

	/**
	 * Erzeugt eine Achse über den Bereich von bis bis
	 */
	public static Achse newAchseBereich(ORIENTIERUNG orientierung, int size, double von, double bis, SKALA skala, String var, Einheit einheit) {
		return new Achse(orientierung, size, von, bis, skala, var, einheit);
	}
}
