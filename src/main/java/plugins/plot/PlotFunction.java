package plugins.plot;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcError;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.calculate.symbolic.SymbolVariable;
import at.letto.math.einheiten.Einheit;

import daten.database.Question;

import java.util.List;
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
	 * Erzeugt aus einem berechneten Term in einer Variable die passende Plot-Funktion:
	 * parametric(fx,fy) ergibt eine Parameterkurve, jeder andere Term f die Kurve (var, f)
	 */
	public static PlotFunction newPlotFunction(String name, String var, CalcErgebnis function) {
		if (function instanceof CalcError) throw new RuntimeException(((CalcError) function).getMeldung());
		if (function instanceof SymbolFunction && ((SymbolFunction) function).getName().equals("parametric")
				&& ((SymbolFunction) function).getParams().size() == 2) {
			List<CalcErgebnis> p = ((SymbolFunction) function).getParams();
			return new PlotFunctionParametric2D(name, var, p.get(0), p.get(1));
		}
		return new PlotFunctionParametric2D(name, var, new SymbolVariable(var), function);
	}

	/**
	 * Erzeugt aus einem berechneten Term in zwei Variablen die passende Plot-Funktion: eine
	 * Zeichen-Funktion ergibt eine Zeichnung, jeder andere Term die Kurve, auf der er 0 ist
	 */
	public static PlotFunction newPlotFunction(String name, String varX, String varY, CalcErgebnis function, Question q) {
		if (function instanceof CalcError) throw new RuntimeException(((CalcError) function).getMeldung());
		if (function instanceof SymbolFunction && PlotFunctionDrawing.isPlotFunctionDrawing(((SymbolFunction) function).getName())) {
			SymbolFunction f = (SymbolFunction) function;
			switch (f.getName()) {
				case "if":   return new PlotFunctionDrawingIf(name, varX, varY, f, q);
				case "for":  return new PlotFunctionDrawingFor(name, varX, varY, f, q);
				case "func": return new PlotFunctionDrawingFunc(name, varX, varY, f, q);
				default:     return new PlotFunctionDrawing(name, varX, varY, f, q);
			}
		}
		return new PlotFunctionImplizit(name, varX, varY, function);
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
