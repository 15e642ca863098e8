package plugins;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.plugins.dto.PluginImageResultDto;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Basisklasse der Plugins, die eine Grafik zeichnen (Graph, DigiGraph, Plot). Sie liest die
 * allgemeinen Plugin-Parameter und die Zeichenelemente der Grafik ein und zeichnet diese Elemente
 * unter (erster Durchgang) oder über (zweiter Durchgang) die eigentliche Grafik.
 * Zeichenelemente, Koordinaten in Prozent der Bildbreite und -höhe, Ausdrücke mit den Variablen
 * der Frage: text(x,y,Text) mit {Variable} im Text, line(x1,y1,x2,y2) und rect(x1,y1,x2,y2), ein
 * gefülltes Rechteck unter der Grafik.
 */
public abstract class QuestionPluginDrawExtension extends QuestionPlugin {

	private static final Pattern ELEMENT = Pattern.compile("^(text|line|rect)\\s*\\((.*)\\)$");

	/** ein Zeichenelement: Art, Parameter wie angegeben und berechnet in Pixel */
	private static class DrawElement {
		String art;
		String[] params;
		double[] pixel;
		String text;
	}

	private final Vector<DrawElement> drawElements = new Vector<>();

	public QuestionPluginDrawExtension(String name, String params) {
		super(name, params);
	}

	/**
	 * Liest die allgemeinen Parameter des Plugins aus der Plugin-Definition
	 * @param params Parameterstring des Plugins
	 */
	protected void parsePluginParameters(String params) {
		if (params == null) return;
		for (String p : params.split("[;,]")) {
			Matcher m = Pattern.compile("^[wW](\\d+)$").matcher(p.trim());
			if (m.find()) ImageWidthProzent = Math.max(1, Math.min(100, Integer.parseInt(m.group(1))));
		}
	}

	@Override
	public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {
		drawElements.clear();
	}

	/**
	 * Liest die Zeichenelemente aus den mit ';' getrennten Parametern des Zeichenbefehls
	 * @param params Parameter des Zeichenbefehls
	 */
	protected void parseDrawParameters(String[] params) {
		for (String p : params) {
			Matcher m = ELEMENT.matcher(p.trim());
			if (!m.find() || p.contains(":=")) continue;
			DrawElement e = new DrawElement();
			e.art = m.group(1);
			e.params = m.group(2).split(",", e.art.equals("text") ? 3 : 4);
			if (e.params.length != (e.art.equals("text") ? 3 : 4))
				throw new RuntimeException("falsche Anzahl an Parametern in " + p);
			drawElements.add(e);
		}
	}

	/**
	 * Berechnet die Zeichenelemente mit den Variablen der Frage und der Skalierung der Grafik
	 */
	protected void calculateDrawParameters(VarHash vars, LettoQuestion q) {
		CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC).setQuestion(q);
		for (DrawElement e : drawElements) {
			int n = e.art.equals("text") ? 2 : 4;
			e.pixel = new double[n];
			for (int i = 0; i < n; i++)
				e.pixel[i] = Calculate.calculate(e.params[i], vars, cp).toDouble() / 100 * (i % 2 == 0 ? width : height);
			if (n == 2) {
				e.text = e.params[2].trim();
				for (String v : vars.keySet()) {
					CalcErgebnis w = vars.get(v);
					e.text = e.text.replace("{" + v + "}", w.toString());
				}
			}
		}
	}

	/**
	 * Zeichnet die Zeichenelemente
	 * @param g Grafik
	 * @param hintergrund true: Elemente unter der Grafik, false: Elemente über der Grafik
	 */
	protected void paintDrawElements(Graphics2D g, boolean hintergrund) {
		for (DrawElement e : drawElements) {
			if (e.pixel == null || e.art.equals("rect") != hintergrund) continue;
			double[] p = e.pixel;
			g.setColor(hintergrund ? new Color(255, 255, 170) : Color.BLACK);
			switch (e.art) {
				case "text": g.drawString(e.text, (float) p[0], (float) p[1]); break;
				case "line": g.drawLine((int) p[0], (int) p[1], (int) p[2], (int) p[3]); break;
				default:     g.fillRect((int) Math.min(p[0], p[2]), (int) Math.min(p[1], p[3]),
						(int) Math.abs(p[2] - p[0]), (int) Math.abs(p[3] - p[1]));
			}
		}
	}
}
