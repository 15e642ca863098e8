package plugins.plugintools.graphic;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcDoubleEinheit;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcError;
import at.letto.math.calculate.CalcNumerical;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.einheiten.RechenEinheitNumeric;
import at.letto.math.einheiten.ZielEinheit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Getter;
import plugins.digigraph.Signal;
import plugins.plugintools.Paintable;

/**
 * Grafik eines Oszilloskops mit mehreren Kanälen über einer gemeinsamen Zeitachse.
 * Parameter des Zeichenbefehls: chN(t):Ausdruck definiert Kanal N als Funktion der Zeit t mit den
 * Variablen der Frage, csin(Amplitude,Frequenz[,Phase]) ist eine Sinusschwingung; osziNch (etwa
 * oszi2ch, oszi4ch) legt die Kanäle in N Bändern übereinander, sonst liegen sie übereinander auf
 * dem ganzen Schirm.
 */
public class Oszi implements Paintable {

	private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	private static final String[] VORSATZ = {"p", "n", "µ", "m", "", "k", "M", "G"};

	/** Farben der Kanäle, sie wiederholen sich nach der Anzahl der Farben */
	public Color[] colors = {Color.BLUE, Color.RED, new Color(0, 128, 0), Color.MAGENTA};
	/** Anzahl der vertikalen Teilungen */
	public int divY = 8;
	/** Anzahl der horizontalen Teilungen */
	public int divX = 10;
	/** Zeit je Teilung in Sekunden */
	public double tDiv = 1e-3;
	public Vector<OsziChannel> channels = new Vector<>();
	/** bei true werden die Kanäle nach dem Einlesen der Parameter automatisch skaliert */
	public boolean autoscale = false;
	/** Anzahl der übereinander liegenden Bänder der Kanäle, 1: alle Kanäle auf dem ganzen Schirm */
	private int baender = 1;
	/** Pixel je Teilung, linker und oberer Rand des Schirms, Höhe einer Textzeile */
	private int px = 50, x0 = 75, y0 = 10, fh = 15;
	/** Größe der Grafik in Pixel */
	@Getter
	private int width;
	@Getter
	private int height;

	public OsziChannel addChannel(OsziChannel channel) {
		channels.add(channel);
		return channel;
	}

	/**
	 * Berechnet die Größe der Grafik
	 * @param g Grafik für die Schriftgrößen, null für die Standardwerte
	 */
	public void calcSize(Graphics2D g) {
		if (g != null) fh = g.getFontMetrics(FONT).getHeight();
		width = x0 + divX * px + 10;
		height = y0 + divY * px + fh + 8;
	}

	/**
	 * Liest einen Parameter des Zeichenbefehls (Kanal-Definition oder Einstellung)
	 */
	public void parseDrawParam(String param, LettoQuestion q) {
		String p = param.trim();
		Matcher m;
		if ((m = Pattern.compile("^oszi(\\d+)ch$", Pattern.CASE_INSENSITIVE).matcher(p)).find()) {
			baender = Math.max(1, Integer.parseInt(m.group(1)));
		} else if ((m = Pattern.compile("^ch(\\d+)\\((\\w+)\\)\\s*:(.+)$", Pattern.CASE_INSENSITIVE).matcher(p)).find()) {
			int nr = Integer.parseInt(m.group(1));
			OsziChannel ch = channels.stream().filter(c -> c.number == nr).findFirst().orElse(null);
			if (ch == null) {
				ch = addChannel(new OsziChannel(nr));
				ch.kopplung = OsziChannel.KOPPLUNG.DC;
				ch.offset = divY / 2.0;
				ch.color = colors[Math.max(0, nr - 1) % colors.length];
			}
			Funktion f = new Funktion("CH" + nr, m.group(2), m.group(3), q);
			ch.signal = f;
			ch.einheit = f.einheit;
		}
	}

	/**
	 * Skaliert alle Kanäle so, dass ihre Signale in die Grafik passen
	 */
	public void autoScale() {
		if (!autoscale) return;
		double tmax = 0;
		for (OsziChannel ch : channels) tmax = Math.max(tmax, ch.signal.getTmax());
		if (tmax > 0) scaleTime(tmax);
		for (int i = 0; i < channels.size(); i++) fit(channels.get(i), i);
	}

	/**
	 * Stellt die Zeitachse so ein, dass sie die Zeit von 0 bis tmax zeigt
	 */
	public void scaleTime(double tmax) {
		tDiv = stufe(tmax / divX);
	}

	/** kleinster Wert der Reihe 1, 2, 5, 10, 20, ... der nicht kleiner als x ist */
	private static double stufe(double x) {
		double e = Math.pow(10, Math.floor(Math.log10(x)));
		for (int s : new int[] {1, 2, 5}) if (s * e >= x * (1 - 1e-9)) return s * e;
		return 10 * e;
	}

	/**
	 * Skaliert den Kanal mit dem Index i: in seinem Band um die Mitte, ohne Bänder um seine Nulllinie,
	 * mit etwas Rand zum Schirm
	 */
	private void fit(OsziChannel ch, int i) {
		double[] mm = ch.signal.getMinMax(0, divX * tDiv);
		if (baender > 1) {
			double h = (double) divY / baender;
			ch.scale = stufe(Math.max(mm[1] - mm[0], 1e-12) / (0.8 * h));
			ch.offset = divY - (i % baender + 0.5) * h - (mm[0] + mm[1]) / 2 / ch.scale;
		} else {
			double s = 1e-12;
			if (ch.offset < divY) s = Math.max(s, mm[1] / (divY - ch.offset));
			if (ch.offset > 0) s = Math.max(s, -mm[0] / ch.offset);
			ch.scale = stufe(1.1 * s);
		}
	}

	/** Wert mit SI-Vorsatz, etwa 5 ms */
	private static String si(double v, String einheit) {
		int e = Math.max(-4, Math.min(3, (int) Math.floor(Math.log10(Math.abs(v)) / 3 + 1e-9)));
		return CalcNumerical.format(v / Math.pow(1000, e)) + " " + VORSATZ[e + 4] + (einheit == null ? "" : einheit);
	}

	/** Bildschirm-Zeile der Spannung v des Kanals */
	private double y(OsziChannel ch, double v) {
		return y0 + (divY - ch.offset - v / ch.scale) * px;
	}

	@Override
	public void preparePaint(Graphics2D g, Rectangle bereich) {
		Rectangle r = bereich != null ? bereich : new Rectangle(0, 0, width, height);
		x0 = r.x + 75;
		y0 = r.y + 10;
		if (bereich != null) px = Math.max(1, Math.min((r.width - 85) / divX, (r.height - fh - 18) / divY));
		calcSize(g);
		for (int i = 0; i < channels.size(); i++) if (channels.get(i).scale <= 0) fit(channels.get(i), i);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(r.x, r.y, r.width, r.height);
	}

	@Override
	public void paint(Graphics2D g) {
		int w = divX * px, h = divY * px;
		g.setFont(FONT);
		g.setStroke(new BasicStroke(1));
		g.setColor(Color.LIGHT_GRAY);
		for (int i = 1; i < divX; i++) g.drawLine(x0 + i * px, y0, x0 + i * px, y0 + h);
		for (int i = 1; i < divY; i++) g.drawLine(x0, y0 + i * px, x0 + w, y0 + i * px);
		g.setColor(Color.GRAY);
		for (int i = 0; i <= 5 * divX; i++) g.drawLine(x0 + i * px / 5, y0 + h / 2 - 3, x0 + i * px / 5, y0 + h / 2 + 3);
		for (int i = 0; i <= 5 * divY; i++) g.drawLine(x0 + w / 2 - 3, y0 + i * px / 5, x0 + w / 2 + 3, y0 + i * px / 5);
		g.setColor(Color.BLACK);
		g.drawRect(x0, y0, w, h);
		String zeit = si(tDiv, "s") + "/div";
		g.drawString(zeit, x0 + w - g.getFontMetrics().stringWidth(zeit), y0 + h + fh);
		// Kurven, auf den Schirm beschränkt
		g.setStroke(new BasicStroke(2));
		java.awt.Shape clip = g.getClip();
		g.clipRect(x0, y0, w + 1, h + 1);
		for (OsziChannel ch : channels) {
			Path2D.Double path = new Path2D.Double();
			for (int x = 0; x <= w; x++) {
				double v = y(ch, ch.signal.getSignal(x * tDiv / px));
				if (x == 0) path.moveTo(x0, v); else path.lineTo(x0 + x, v);
			}
			g.setColor(ch.color);
			g.draw(path);
		}
		g.setClip(clip);
		// Marke der Nulllinie mit Name und Skalierung links vom Schirm, von oben nach unten ohne Überlappung
		List<OsziChannel> sortiert = new Vector<>(channels);
		sortiert.sort(Comparator.comparingDouble(ch -> y(ch, 0)));
		double frei = y0;
		for (OsziChannel ch : sortiert) {
			int y0ch = (int) Math.max(y0, Math.min(y0 + h, y(ch, 0)));
			int ly = (int) Math.max(y0ch, frei);
			frei = ly + 2 * fh;
			g.setColor(ch.color);
			g.fillPolygon(new int[] {x0 - 8, x0, x0 - 8}, new int[] {y0ch - 5, y0ch, y0ch + 5}, 3);
			String n = ch.signal.getName() == null || ch.signal.getName().isEmpty() ? "CH" + ch.number : ch.signal.getName();
			g.drawString(n, x0 - 72, ly + 4);
			g.drawString(si(ch.scale, ch.einheit) + "/div", x0 - 72, ly + 4 + fh);
		}
	}

	/**
	 * Signal eines Kanals, das als Funktion der Zeit angegeben ist
	 */
	private static class Funktion extends Signal {
		private final String var;
		private final CalcErgebnis term;
		private final VarHash werte = new VarHash();
		private final CalcParams cp;
		/** Amplitude, Frequenz und Phase einer Sinusschwingung csin(...), sonst ist sinus false */
		private boolean sinus;
		private double amplitude, f, phase;
		private String einheit;

		Funktion(String name, String var, String ausdruck, LettoQuestion q) {
			this.name = name;
			this.var = var;
			werte.putAll(Calculate.getConstants(Calculate.CONST.MATH));
			if (q != null) werte.putAll(q.getMVars());
			werte.remove(var);
			cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC).setQuestion(q);
			term = Calculate.calculate(ausdruck, werte, cp);
			if (term instanceof CalcError) throw new RuntimeException(term.toString());
			if (term instanceof SymbolFunction && ((SymbolFunction) term).getName().equals("csin")) {
				List<CalcErgebnis> p = ((SymbolFunction) term).getParams();
				sinus = true;
				amplitude = p.get(0).toDouble();
				f = p.get(1).toDouble();
				phase = p.size() > 2 ? p.get(2).toDouble() : 0;
				einheit = p.get(0).rechenEinheit().toString();
			} else {
				einheit = wert(0).rechenEinheit().toString();
			}
		}

		private CalcErgebnis wert(double t) {
			werte.put(var, new CalcDoubleEinheit(t, new RechenEinheitNumeric(0, 0, 1)));
			return term.optimize(werte, cp);
		}

		@Override
		public double getTmax() {
			// zwei Perioden einer Sinusschwingung, sonst ohne eigene Länge
			return sinus ? 2 / f : 0;
		}

		@Override
		public void setWerte(VarHash vars) {
		}

		@Override
		public Vector<String> getVars() {
			return new Vector<>();
		}

		@Override
		public double getSignal(double t) {
			return sinus ? amplitude * Math.sin(2 * Math.PI * f * t + phase) : wert(t).toDouble();
		}

		@Override
		public double[] getMinMax(double tmin, double tmax) {
			if (sinus) return new double[] {-Math.abs(amplitude), Math.abs(amplitude)};
			double[] ret = {Double.MAX_VALUE, -Double.MAX_VALUE};
			for (int i = 0; i <= 200; i++) {
				double v = getSignal(tmin + (tmax - tmin) * i / 200);
				ret[0] = Math.min(ret[0], v);
				ret[1] = Math.max(ret[1], v);
			}
			return ret;
		}

		@Override
		public void generateDatasets(LettoQuestion q) {
		}

		@Override
		public String getAngabe(String params) {
			return "";
		}
	}
}
