package plugins.plot;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.einheiten.Einheit;

import daten.database.Question;

import java.util.Vector;

/**
 * Eine Funktion, die im Plot gezeichnet wird. Sie sucht oder erzeugt ihre Achsen, kennt die
 * Einheiten ihrer Variablen und die Konstanten, die sie aus der Frage braucht.
 */
public abstract class PlotFunction implements Cloneable {

	public String name;
	public Achse xAchse;
	public Achse yAchse;

	/**
	 * Erzeugt aus einem berechneten Term in einer Variable die passende Plot-Funktion
	 */
	public static PlotFunction newPlotFunction(String name, String var, CalcErgebnis function) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Erzeugt aus einem berechneten Term in zwei Variablen die passende Plot-Funktion
	 */
	public static PlotFunction newPlotFunction(String name, String varX, String varY, CalcErgebnis function, Question q) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Liefert die zu zeichnende Plot-Funktion; Funktionen, die als Text vorliegen, werden hier erst
	 * mit den Variablen der Frage berechnet.
	 */
	public PlotFunction getPlotFunction(LettoQuestion q) {
		return this;
	}

	/** Namen der Konstanten, die die Funktion aus der Frage braucht */
	public abstract Vector<String> getConstants();

	/** Sucht die Achsen der Funktion in achsen oder legt sie dort an */
	public abstract void setAchsen(Vector<Achse> achsen, int width, int height);

	public abstract void setParameterEinheit(String var, Einheit e);

	/** Überträgt die Einheiten der Funktion auf ihre Achsen */
	public abstract void calcEinheit(VarHash vars);

	/** Setzt die Anzahl der berechneten Werte der Variable var */
	public abstract void setWerteAnzahl(int n, String var);

	@Override
	public PlotFunction clone() throws CloneNotSupportedException {
		return (PlotFunction) super.clone();
	}
}
