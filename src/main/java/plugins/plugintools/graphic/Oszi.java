package plugins.plugintools.graphic;

import at.letto.globalinterfaces.LettoQuestion;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

import lombok.Getter;
import plugins.plugintools.Paintable;

/**
 * Grafik eines Oszilloskops mit mehreren Kanälen über einer gemeinsamen Zeitachse
 */
public class Oszi implements Paintable {

	/** Farben der Kanäle, sie wiederholen sich nach der Anzahl der Farben */
	public Color[] colors = {Color.BLUE, Color.RED, new Color(0, 128, 0), Color.MAGENTA};
	/** Anzahl der vertikalen Teilungen */
	public int divY = 8;
	public Vector<OsziChannel> channels = new Vector<>();
	/** bei true werden die Kanäle nach dem Einlesen der Parameter automatisch skaliert */
	public boolean autoscale = false;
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
		throw new UnsupportedOperationException();
	}

	/**
	 * Liest einen Parameter des Zeichenbefehls (Kanal-Definition oder Einstellung)
	 */
	public void parseDrawParam(String param, LettoQuestion q) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Skaliert alle Kanäle so, dass ihre Signale in die Grafik passen
	 */
	public void autoScale() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Stellt die Zeitachse so ein, dass sie die Zeit von 0 bis tmax zeigt
	 */
	public void scaleTime(double tmax) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void preparePaint(Graphics2D g, Rectangle bereich) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void paint(Graphics2D g) {
		throw new UnsupportedOperationException();
	}
}
