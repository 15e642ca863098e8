package plugins.plot;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcDouble;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcNumerical;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.plugins.dto.PluginImageResultDto;

import daten.database.Question;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plugins.QuestionPluginDrawExtension;

/**
 * Plugin zum Zeichnen von Funktionen (Plot-Funktionen mit ihren Achsen)
 *
 * Die Definition besteht aus durch ';' getrennten Einträgen:
 *  f(x):=sin(x)                    ... Funktion y=f(x)
 *  p(t):=parametric(cos(t),sin(t)) ... Parameterkurve
 *  k(x,y):=x^2+y^2-4               ... Kurve, auf der der Term 0 ist
 *  d(x,y):=if(a>1,kreis(0,0,1),pfeil(0,0,1,1)) ... Zeichnung, auch mit for(k,0,1,5,...) und func(...)
 *  [x,-5,5] oder [x,-5,5,200]      ... Bereich und Anzahl der berechneten Werte einer Variable
 * Die Terme werden mit den Variablen der Frage berechnet.
 */
public class Plot extends QuestionPluginDrawExtension {

	private static final String VERSION = "1.0";
	/** Länge der Pfeilspitzen in Pixel */
	private static final int ARROWSIZE = 10;
	private static final Color[] FARBEN = {Color.BLUE, Color.RED, new Color(0, 128, 0), Color.MAGENTA, Color.ORANGE, Color.CYAN};

	/** die Funktionen der Definition, ihre Terme als Text */
	private final Vector<PlotFunction> definition = new Vector<>();
	/** die Bereiche der Definition: Name der Variable und der Text nach dem ersten Beistrich */
	private final Vector<String[]> bereiche = new Vector<>();
	/** die für das Bild berechneten Funktionen, ihre Achsen und die Fehlermeldungen */
	private Vector<PlotFunction> functions = new Vector<>();
	private Vector<Achse> achsen = new Vector<>();
	private String fehler = "";

	public Plot(String name, String params) {
		super(name, params);
		for (String p : params.split(";")) {
			Matcher m;
			if ((m = Pattern.compile("^(\\w+)\\(\\s*(\\w+)\\s*\\)\\s*:=(.+)$").matcher(p.trim())).find())
				definition.add(new PlotFunctionMaxima(m.group(1), m.group(2), m.group(3)));
			else if ((m = Pattern.compile("^(\\w+)\\(\\s*(\\w+)\\s*,\\s*(\\w+)\\s*\\)\\s*:=(.+)$").matcher(p.trim())).find())
				definition.add(new PlotFunctionImplizitMaxima(m.group(1), m.group(2), m.group(3), m.group(4)));
			else if ((m = Pattern.compile("^\\[\\s*(\\w+)\\s*,(.+)\\]$").matcher(p.trim())).find())
				bereiche.add(new String[] {m.group(1), m.group(2)});
		}
		parsePluginParameters(params);
	}

	@Override
	public String getPluginVersion() {
		return VERSION;
	}

	/** Namen der Variablen der Frage, die die Funktionen brauchen */
	@Override
	public Vector<String> getVars() {
		Vector<String> ret = new Vector<>();
		for (PlotFunction d : definition) {
			try {
				PlotFunction pf = d.getPlotFunction(new Question());
				if (pf instanceof PlotFunctionDrawing) ((PlotFunctionDrawing) pf).prepare(new VarHash());
				for (String c : pf.getConstants()) if (!ret.contains(c)) ret.add(c);
			} catch (RuntimeException e) { }
		}
		return ret;
	}

	@Override
	public String getAngabe(String params) {
		return "";
	}

	@Override
	public Vector<String[]> getImageTemplates() {
		Vector<String[]> ret = new Vector<>();
		ret.add(new String[] {"Plot", "[PIG " + name + " \"\"]", "Plot in voller Breite"});
		ret.add(new String[] {"Plot 50%", "[PIG " + name + " \"w50\"]", "Plot mit 50% Bildschirmbreite"});
		return ret;
	}

	/**
	 * Berechnet die Funktionen der Definition mit den Variablen der Frage, legt ihre Achsen an,
	 * setzt die Bereiche und berechnet die Werte der Kurven.
	 */
	@Override
	public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {
		super.parseDrawParams(params, q, pluginImageResultDto);
		if (params == null) params = "";
		String[] par = params.split(";");
		for (String p : par) {
			Matcher m;
			if ((m = Pattern.compile("^[wW](\\d+)$").matcher(p.trim())).find())
				ImageWidthProzent = Math.max(1, Math.min(100, Integer.parseInt(m.group(1))));
		}
		VarHash vars = Calculate.getConstants(Calculate.CONST.MATH);
		vars.addHashtableCalcErgebnis(q.getMVars());
		CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC, CalcParams.CALCMODE.MAXIMA);
		functions = new Vector<>();
		achsen = new Vector<>();
		fehler = "";
		for (PlotFunction d : definition) {
			try {
				PlotFunction pf = d.getPlotFunction(q);
				if (pf instanceof PlotFunctionDrawing) ((PlotFunctionDrawing) pf).prepare(vars);
				pf.setAchsen(achsen, width, height);
				functions.add(pf);
			} catch (RuntimeException e) {
				fehler += d.name + ": " + e.getMessage() + "\n";
			}
		}
		achse(Achse.ORIENTIERUNG.HORIZONTAL, width, "x");
		achse(Achse.ORIENTIERUNG.VERTIKAL, height, "y");
		for (String[] b : bereiche) {
			try {
				List<CalcErgebnis> p = ((SymbolFunction) Calculate.calculate("bereich(" + b[1] + ")", vars, cp)).getParams();
				double von = p.get(0).toDouble(), bis = p.get(1).toDouble();
				for (Achse a : achsen) {
					if (!a.getVar().equals(b[0])) continue;
					boolean vertikal = a.orientierung == Achse.ORIENTIERUNG.VERTIKAL;
					a.setVon(vertikal ? bis : von);
					a.setBis(vertikal ? von : bis);
				}
				if (p.size() > 2) for (PlotFunction pf : functions) pf.setWerteAnzahl((int) p.get(2).toLong(), b[0]);
			} catch (RuntimeException e) {
				fehler += "[" + b[0] + "," + b[1] + "] ist kein Bereich\n";
			}
		}
		for (PlotFunction pf : new Vector<>(functions)) {
			try {
				berechne(pf, vars, cp);
			} catch (RuntimeException e) {
				fehler += pf.name + ": " + e.getMessage() + "\n";
				functions.remove(pf);
			}
		}
		parseDrawParameters(par);
		calculateDrawParameters(vars, q);
	}

	/** erste Achse der Orientierung, die Achse der Variable var, wenn es keine gibt */
	private Achse achse(Achse.ORIENTIERUNG orientierung, int size, String var) {
		for (Achse a : achsen) if (a.orientierung == orientierung) return a;
		return Achse.getAchse(achsen, orientierung, size, var);
	}

	/** Berechnet die Werte einer Kurve über den Bereichen ihrer Achsen */
	private void berechne(PlotFunction pf, VarHash vars, CalcParams cp) {
		if (pf instanceof PlotFunctionDrawing) return;
		Vector<String> c = pf.getConstants();
		c.removeAll(vars.keySet());
		if (!c.isEmpty()) throw new RuntimeException("nicht definiert: " + String.join(", ", c));
		if (pf instanceof PlotFunctionParametric2D) {
			PlotFunctionParametric2D p = (PlotFunctionParametric2D) pf;
			VarHash k = konstanten(vars, p.var);
			CalcErgebnis fx = p.functionX.optimize(k, cp), fy = p.functionY.optimize(k, cp);
			p.par = new double[p.n];
			p.ergX = new double[p.n];
			p.ergY = new double[p.n];
			for (int i = 0; i < p.n; i++) {
				p.par[i] = p.pAchse.getWert(i, p.n);
				p.ergX[i] = wert(fx, p.var, p.par[i], cp);
				p.ergY[i] = wert(fy, p.var, p.par[i], cp);
			}
		} else if (pf instanceof PlotFunctionImplizit) {
			PlotFunctionImplizit f = (PlotFunctionImplizit) pf;
			CalcErgebnis fv = f.function.optimize(konstanten(vars, f.vars), cp);
			f.erg = new boolean[f.n[0]][f.n[1]];
			for (int i = 0; i < f.n[0]; i++) {
				VarHash vx = new VarHash();
				vx.put(f.vars[0], new CalcDouble(f.xAchse.getWert(i, f.n[0])));
				CalcErgebnis fx = fv.optimize(vx, cp);
				for (int j = 0; j < f.n[1]; j++) f.erg[i][j] = wert(fx, f.vars[1], f.yAchse.getWert(j, f.n[1]), cp) > 0;
			}
		}
	}

	/** die Variablen der Frage ohne die Variablen der Funktion */
	private static VarHash konstanten(VarHash vars, String... ohne) {
		VarHash ret = new VarHash();
		ret.addHashtableCalcErgebnis(vars);
		for (String v : ohne) ret.remove(v);
		return ret;
	}

	/** Wert des Terms f für var=x, NaN wenn er keine reelle Zahl ist */
	private static double wert(CalcErgebnis f, String var, double x, CalcParams cp) {
		VarHash v = new VarHash();
		v.put(var, new CalcDouble(x));
		try {
			return f.optimize(v, cp).toDouble();
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	@Override
	public void paint(Graphics2D g, PluginImageResultDto pluginImageResultDto) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		paintDrawElements(g, true);
		paintAchsen(g);
		String msg = fehler;
		g.setStroke(new BasicStroke(2));
		for (int i = 0; i < functions.size(); i++) {
			PlotFunction pf = functions.get(i);
			g.setColor(FARBEN[i % FARBEN.length]);
			try {
				String m = paint(g, pf);
				if (m != null) msg += pf.name + ": " + m + "\n";
			} catch (RuntimeException e) {
				msg += pf.name + ": " + e.getMessage() + "\n";
			}
		}
		g.setStroke(new BasicStroke(1));
		paintDrawElements(g, false);
		if (msg.length() > 0) {
			pluginImageResultDto.setOk(false);
			paintFehler(g, msg);
		}
	}

	/** Zeichnet eine Funktion, liefert eine Fehlermeldung oder null */
	private String paint(Graphics2D g, PlotFunction pf) {
		if (pf instanceof PlotFunctionDrawing) return ((PlotFunctionDrawing) pf).paint(g, ARROWSIZE, this);
		if (pf instanceof PlotFunctionParametric2D) {
			PlotFunctionParametric2D p = (PlotFunctionParametric2D) pf;
			Path2D.Double kurve = new Path2D.Double();
			boolean offen = false;
			for (int i = 0; i < p.n; i++) {
				double x = p.xAchse.getPixel(p.ergX[i]), y = p.yAchse.getPixel(p.ergY[i]);
				// Lücken, wo die Kurve nicht definiert ist oder weit aus dem Bild läuft
				if (Double.isNaN(x + y) || Math.abs(x) + Math.abs(y) > 1e5) offen = false;
				else if (offen) kurve.lineTo(x, y);
				else {
					kurve.moveTo(x, y);
					offen = true;
				}
			}
			g.draw(kurve);
		} else if (pf instanceof PlotFunctionImplizit) {
			// Punkte, an denen der Term zum nächsten Wert in x oder y sein Vorzeichen wechselt
			PlotFunctionImplizit f = (PlotFunctionImplizit) pf;
			for (int i = 0; i + 1 < f.n[0]; i++)
				for (int j = 0; j + 1 < f.n[1]; j++)
					if (f.erg[i][j] != f.erg[i + 1][j] || f.erg[i][j] != f.erg[i][j + 1])
						g.fillRect((int) f.xAchse.getPixel(f.xAchse.getWert(i, f.n[0])) - 1, (int) f.yAchse.getPixel(f.yAchse.getWert(j, f.n[1])) - 1, 2, 2);
		}
		return null;
	}

	/** Zeichnet Gitter, Beschriftung und Pfeile der ersten horizontalen und vertikalen Achse */
	private void paintAchsen(Graphics2D g) {
		Achse xa = achse(Achse.ORIENTIERUNG.HORIZONTAL, width, "x"), ya = achse(Achse.ORIENTIERUNG.VERTIKAL, height, "y");
		// die Achsen liegen bei 0, oder am Rand, wenn 0 nicht im Bereich liegt
		double px = Math.max(0, Math.min(width - 1, xa.getPixel(0))), py = Math.max(0, Math.min(height - 1, ya.getPixel(0)));
		g.setFont(g.getFont().deriveFont(11f));
		for (Achse a : new Achse[] {xa, ya}) {
			double von = Math.min(a.getVon(), a.getBis()), bis = Math.max(a.getVon(), a.getBis());
			double s = Math.pow(10, Math.floor(Math.log10((bis - von) / 10))), f = (bis - von) / 10 / s;
			s *= f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10;
			for (long k = (long) Math.ceil(von / s - 1e-9); k * s <= bis + s * 1e-9; k++) {
				double p = a.getPixel(k * s);
				g.setColor(Color.LIGHT_GRAY);
				g.draw(a == xa ? new Line2D.Double(p, 0, p, height) : new Line2D.Double(0, p, width, p));
				g.setColor(Color.BLACK);
				if (k == 0) continue;
				String t = CalcNumerical.format(k * s);
				if (a == xa) g.drawString(t, (float) p + 2, (float) py + 12);
				else g.drawString(t, (float) px + 3, (float) p - 2);
			}
		}
		PlotFunctionDrawing.pfeil(g, 0, py, width - 1, py, ARROWSIZE);
		PlotFunctionDrawing.pfeil(g, px, height - 1, px, 0, ARROWSIZE);
		g.drawString(xa.getVar(), width - 12, (float) py - 8);
		g.drawString(ya.getVar(), (float) px + 10, 12);
	}
}
