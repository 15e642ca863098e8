package plugins;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.plugins.dto.PluginImageResultDto;

import java.awt.Graphics2D;

/**
 * Basisklasse der Plugins, die eine Grafik zeichnen (Graph, DigiGraph, Plot). Sie liest die
 * allgemeinen Plugin-Parameter und die Zeichenelemente der Grafik ein und zeichnet diese Elemente
 * unter (erster Durchgang) oder über (zweiter Durchgang) die eigentliche Grafik.
 */
public abstract class QuestionPluginDrawExtension extends QuestionPlugin {

	public QuestionPluginDrawExtension(String name, String params) {
		super(name, params);
	}

	/**
	 * Liest die allgemeinen Parameter des Plugins aus der Plugin-Definition
	 * @param params Parameterstring des Plugins
	 */
	protected void parsePluginParameters(String params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Liest die Zeichenelemente aus den mit ';' getrennten Parametern des Zeichenbefehls
	 * @param params Parameter des Zeichenbefehls
	 */
	protected void parseDrawParameters(String[] params) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Berechnet die Zeichenelemente mit den Variablen der Frage und der Skalierung der Grafik
	 */
	protected void calculateDrawParameters(VarHash vars, LettoQuestion q) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Zeichnet die Zeichenelemente
	 * @param g Grafik
	 * @param hintergrund true: Elemente unter der Grafik, false: Elemente über der Grafik
	 */
	protected void paintDrawElements(Graphics2D g, boolean hintergrund) {
		throw new UnsupportedOperationException();
	}
}
