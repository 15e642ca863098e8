package plugins.plot;

import at.letto.math.einheiten.Einheit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.Vector;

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

	/**
	 * Sucht in achsen die Achse der Variable var mit dieser Orientierung oder legt sie dort mit
	 * dem Bereich -10 bis 10 an (vertikal von oben 10 nach unten -10)
	 */
	public static Achse getAchse(Vector<Achse> achsen, ORIENTIERUNG orientierung, int size, String var) {
		for (Achse a : achsen) if (a.orientierung == orientierung && a.var.equals(var)) return a;
		boolean vertikal = orientierung == ORIENTIERUNG.VERTIKAL;
		Achse a = newAchseBereich(orientierung, size, vertikal ? 10 : -10, vertikal ? -10 : 10, SKALA.LINEAR, var, Einheit.EINS);
		achsen.add(a);
		return a;
	}

	/** Pixel-Position des Wertes auf der Achse, gezählt vom Anfang der Achse */
	public double getPixel(double wert) {
		return (wert - von) / (bis - von) * size;
	}

	/** der i-te von n gleichmäßig über den Bereich verteilten Werten */
	public double getWert(int i, int n) {
		return n < 2 ? von : von + (bis - von) * i / (n - 1);
	}
}
