package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcNumerical;

import java.math.BigInteger;
import java.util.Vector;

/**
 * Eine Leitung eines SPI-Busses. DigiGraph erzeugt aus denselben Parametern je eine Instanz für
 * SS, SCK, MOSI und MISO, so folgen alle vier demselben Takt.
 * Parameter: Taktfrequenz:MOSI-Daten,...[:MISO-Daten,...]. Modus 0: SCK ist in Ruhe 0, die Daten
 * (Bytes, MSB zuerst) wechseln mit der fallenden und gelten mit der steigenden Flanke. SS ist nach
 * einer Taktperiode Ruhe für alle Bits und eine halbe Periode danach 0.
 */
public class SignalSPI extends Signal {
	public static enum SIGNAL {SS, SCK, MOSI, MISO};

	protected SIGNAL signal;
	protected double f = 1000000;
	protected String fVar = null;
	protected Vector<DigitalData> mosi, miso = new Vector<>();
	protected Vector<BigInteger> mosiWords, misoWords;
	/** Anzahl der übertragenen Bits, gültig nach setWerte */
	int nBits = 0;

	/**
	 * Ohne Parameter werden Frequenz und Daten die Variablen "f", "mosi" und "miso"; sonst sind
	 * die MOSI-Daten pars.get(1) nötig.
	 */
	public SignalSPI(SIGNAL signal, String name, Vector<Vector<String>> pars) {
		this.signal = signal;
		this.name = name;
		if (pars == null || pars.size() < 1) {
			fVar = "f";
			mosi = new Vector<>();
			mosi.add(new DigitalData("mosi", DigitalData.DATAMODE.VARIABLE));
			miso.add(new DigitalData("miso", DigitalData.DATAMODE.VARIABLE));
			return;
		}
		String p = pars.get(0).size() > 0 ? pars.get(0).get(0) : "";
		fVar = SignalUART.variable(p, "f");
		if (fVar == null) f = CalcNumerical.parse(p).toDouble();
		mosi = SignalUART.daten(pars.get(1));
		if (pars.size() > 2) miso = SignalUART.daten(pars.get(2));
	}

	private static Vector<BigInteger> words(Vector<DigitalData> data, VarHash vars) {
		Vector<BigInteger> ret = new Vector<>();
		for (DigitalData d : data) {
			d.setWerte(vars);
			for (BigInteger w : d.data) ret.add(w);
		}
		return ret;
	}

	@Override
	public double getTmax() {
		return (nBits + 2) / f;
	}

	@Override
	public void setWerte(VarHash vars) {
		if (fVar != null && vars.getErgebnis(fVar) != null) f = vars.getErgebnis(fVar).toDouble();
		mosiWords = words(mosi, vars);
		misoWords = words(miso, vars);
		nBits = 8 * Math.max(mosiWords.size(), misoWords.size());
	}

	/** die Daten der Leitung dieser Instanz, null für SS und SCK */
	private Vector<DigitalData> daten() {
		return signal == SIGNAL.MOSI ? mosi : signal == SIGNAL.MISO ? miso : null;
	}

	@Override
	public Vector<String> getVars() {
		Vector<String> ret = new Vector<>();
		if (signal == SIGNAL.SCK && fVar != null) ret.add(fVar);
		if (daten() != null) for (DigitalData d : daten()) ret.addAll(d.getVars());
		return ret;
	}

	@Override
	public double getSignal(double t) {
		// Zeit in Taktperioden ab dem Beginn des ersten Bits
		double x = t * f - 1;
		int bit = (int) Math.floor(x);
		switch (signal) {
			case SS:  return x >= 0 && x < nBits + 0.5 ? 0 : 5;
			case SCK: return bit >= 0 && bit < nBits && x - bit >= 0.5 ? 5 : 0;
			default:
				if (bit < 0 || bit >= nBits) return 0;
				Vector<BigInteger> w = signal == SIGNAL.MOSI ? mosiWords : misoWords;
				return bit / 8 < w.size() && w.get(bit / 8).testBit(7 - bit % 8) ? 5 : 0;
		}
	}

	@Override
	public double[] getMinMax(double tmin, double tmax) {
		return new double[] {0, 5};
	}

	@Override
	public void generateDatasets(LettoQuestion q) {
		if (signal == SIGNAL.SCK && fVar != null) q.addDataset(fVar, "F2:10k-10M", "Hz", true);
		if (daten() != null) for (DigitalData d : daten()) d.generateDatasets(q);
	}

	@Override
	public String getAngabe(String params) {
		// nur SCK nennt die Frequenz, so steht sie einmal je Bus
		if (signal != SIGNAL.SCK) return "";
		return fVar != null ? ", $f={" + fVar + "}$" : ", $f={" + CalcNumerical.format(f) + ",Hz}$";
	}
}
