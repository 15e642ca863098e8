package plugins.plugintools;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Ein Grafik-Objekt, das sich selbst zeichnet: zuerst wird es mit preparePaint auf die Grafik
 * vorbereitet, danach mit paint gezeichnet.
 */
public interface Paintable {

	/**
	 * Bereitet das Zeichnen vor
	 * @param g Grafik
	 * @param bereich Zeichenbereich, null für die eigene Größe des Objekts
	 */
	void preparePaint(Graphics2D g, Rectangle bereich);

	void paint(Graphics2D g);
}
