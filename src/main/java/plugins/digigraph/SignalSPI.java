package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;

import java.util.Vector;

/**
 * Eine Leitung eines SPI-Busses. DigiGraph erzeugt aus denselben Parametern je eine Instanz für
 * SS, SCK, MOSI und MISO, so folgen alle vier demselben Takt.
 */
public class SignalSPI extends Signal {
	public static enum SIGNAL {SS, SCK, MOSI, MISO};

	public SignalSPI(SIGNAL signal, String name, Vector<Vector<String>> pars) {
		throw new UnsupportedOperationException();
	}

	@Override
	public double getTmax() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setWerte(VarHash vars) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Vector<String> getVars() {
		throw new UnsupportedOperationException();
	}

	@Override
	public double getSignal(double t) {
		throw new UnsupportedOperationException();
	}

	@Override
	public double[] getMinMax(double tmin, double tmax) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void generateDatasets(LettoQuestion q) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getAngabe(String params) {
		throw new UnsupportedOperationException();
	}
}
