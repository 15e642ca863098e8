package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;

import java.util.Vector;

/**
 * Eine serielle Leitung, als UART (Logikpegel) oder als RS232.
 */
public class SignalUART extends Signal {
	public static enum UARTMODE {UART, RS232};

	public SignalUART(UARTMODE mode, String name, Vector<Vector<String>> pars) {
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
