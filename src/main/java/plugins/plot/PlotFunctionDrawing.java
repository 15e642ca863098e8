package plugins.plot;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.einheiten.Einheit;
import at.letto.math.einheiten.ZielEinheit;

import daten.database.Question;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.List;
import java.util.Vector;

/**
 * Eine Zeichnung im Plot, die als Funktion mit Parametern angegeben ist. Die Grundformen
 * linie(x1,y1,x2,y2), pfeil(x1,y1,x2,y2) und kreis(x,y,r) in Werten der Achsen zeichnet diese
 * Klasse selbst, if(...), for(...) und func(...) ihre Unterklassen.
 */
public class PlotFunctionDrawing extends PlotFunction {

	/** Namen der Zeichen-Funktionen */
	private static final List<String> NAMEN = List.of("if", "for", "func", "linie", "pfeil", "kreis");

	/** Namen der Variablen der x- und der y-Achse */
	public final String[] vars;
	/** die Funktion, wie sie im Plot angegeben ist */
	public SymbolFunction function;
	/** die Parameter der Funktion, wie sie angegeben sind */
	public Vector<CalcErgebnis> originparams;
	/** die mit den Variablen der Frage berechneten Parameter, gesetzt in prepare */
	public Vector<CalcErgebnis> params = new Vector<>();

	public PlotFunctionDrawing(String name, String varx, String vary, SymbolFunction function, Question q) {
		this.name = name;
		this.function = function;
		vars = new String[] {varx, vary};
		originparams = new Vector<>(function.getParams());
	}

	/**
	 * @return true, wenn name der Name einer Zeichen-Funktion ist
	 */
	public static boolean isPlotFunctionDrawing(String name) {
		return NAMEN.contains(name);
	}

	@Override
	public Vector<String> getConstants() {
		Vector<String> ret = function.varsVector();
		ret.removeAll(Calculate.getConstants(Calculate.CONST.MATH).keySet());
		return ret;
	}

	@Override
	public void setAchsen(Vector<Achse> achsen, int width, int height) {
		xAchse = Achse.getAchse(achsen, Achse.ORIENTIERUNG.HORIZONTAL, width, vars[0]);
		yAchse = Achse.getAchse(achsen, Achse.ORIENTIERUNG.VERTIKAL, height, vars[1]);
	}

	/** Zeichnungen haben keine Variablen mit Einheiten */
	@Override
	public void setParameterEinheit(String var, Einheit e) { }

	@Override
	public void calcEinheit(VarHash vars) { }

	/** Zeichnungen haben keine berechneten Werte */
	@Override
	public void setWerteAnzahl(int n, String var) { }

	/**
	 * Berechnet die Parameter mit den Variablen der Frage
	 */
	public void prepare(VarHash vars) {
		CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC, CalcParams.CALCMODE.MAXIMA);
		params = new Vector<>();
		for (CalcErgebnis p : originparams) params.add(p.optimize(vars, cp));
	}

	/**
	 * Zeichnet die Funktion
	 * @return Fehlermeldung oder null
	 */
	public String paint(Graphics2D g, int arrowSize, Plot plot) {
		String f = function.getName();
		int n = f.equals("kreis") ? 3 : 4;
		if (params.size() != n) return f + " braucht " + n + " Parameter";
		double x1 = xAchse.getPixel(params.get(0).toDouble()), y1 = yAchse.getPixel(params.get(1).toDouble());
		if (n == 3) {
			double r = params.get(2).toDouble();
			double rx = Math.abs(xAchse.getPixel(r) - xAchse.getPixel(0)), ry = Math.abs(yAchse.getPixel(r) - yAchse.getPixel(0));
			g.draw(new Ellipse2D.Double(x1 - rx, y1 - ry, 2 * rx, 2 * ry));
			return null;
		}
		double x2 = xAchse.getPixel(params.get(2).toDouble()), y2 = yAchse.getPixel(params.get(3).toDouble());
		if (f.equals("pfeil")) pfeil(g, x1, y1, x2, y2, arrowSize);
		else g.draw(new Line2D.Double(x1, y1, x2, y2));
		return null;
	}

	/** Zeichnet einen Pfeil in Pixeln mit einer Spitze der Länge arrowSize am Punkt (x2,y2) */
	public static void pfeil(Graphics2D g, double x1, double y1, double x2, double y2, int arrowSize) {
		g.draw(new Line2D.Double(x1, y1, x2, y2));
		double w = Math.atan2(y2 - y1, x2 - x1);
		Path2D.Double spitze = new Path2D.Double();
		spitze.moveTo(x2, y2);
		spitze.lineTo(x2 - arrowSize * Math.cos(w - 0.4), y2 - arrowSize * Math.sin(w - 0.4));
		spitze.lineTo(x2 - arrowSize * Math.cos(w + 0.4), y2 - arrowSize * Math.sin(w + 0.4));
		spitze.closePath();
		g.fill(spitze);
	}
}
