package plugins.plot;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.symbolic.SymbolFunction;

import daten.database.Question;

import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Eine Zeichnung im Plot, die als Funktion mit Parametern angegeben ist, zum Beispiel
 * ck(x,y), if(...) oder for(...).
 */
public abstract class PlotFunctionDrawing extends PlotFunction {

	/** die Funktion, wie sie im Plot angegeben ist */
	public SymbolFunction function;
	/** die Parameter der Funktion, wie sie angegeben sind */
	public Vector<CalcErgebnis> originparams = new Vector<>();
	/** die mit den Variablen der Frage berechneten Parameter, gesetzt in prepare */
	public Vector<CalcErgebnis> params = new Vector<>();

	public PlotFunctionDrawing(String name, String varx, String vary, SymbolFunction function, Question q) {
		this.name = name;
		this.function = function;
	}

	/**
	 * @return true, wenn name der Name einer Zeichen-Funktion ist
	 */
	public static boolean isPlotFunctionDrawing(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAchsen(Vector<Achse> achsen, int width, int height) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setWerteAnzahl(int n, String var) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Berechnet die Parameter mit den Variablen der Frage
	 */
	public void prepare(VarHash vars) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Zeichnet die Funktion
	 * @return Fehlermeldung oder null
	 */
	public abstract String paint(Graphics2D g, int arrowSize, Plot plot);
}
