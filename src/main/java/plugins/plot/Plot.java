package plugins.plot;

import at.letto.plugins.dto.PluginImageResultDto;

import java.awt.Graphics2D;
import java.util.Vector;

import plugins.QuestionPluginDrawExtension;

/**
 * Plugin zum Zeichnen von Funktionen (Plot-Funktionen mit ihren Achsen)
 */
public class Plot extends QuestionPluginDrawExtension {

	private static final String VERSION = "1.0";

	public Plot(String name, String params) {
		super(name, params);
	}

	@Override
	public String getPluginVersion() {
		return VERSION;
	}

	@Override
	public Vector<String> getVars() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getAngabe(String params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Vector<String[]> getImageTemplates() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void paint(Graphics2D g, PluginImageResultDto pluginImageResultDto) {
		throw new UnsupportedOperationException();
	}
}
