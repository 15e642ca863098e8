package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcLong;
import at.letto.math.calculate.CalcNumerical;

import java.math.BigInteger;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Eine serielle Leitung, als UART (Logikpegel) oder als RS232.
 * Parameter: Baudrate[,Format wie 8N1 oder 7E2]:Daten,... Jedes Datenwort wird als Rahmen aus
 * Startbit (0), den Datenbits (LSB zuerst), dem Paritätsbit (E gerade, O ungerade, N keines) und
 * den Stoppbits (1) gesendet, davor und danach ist die Leitung eine Bitzeit im Ruhezustand (1).
 * UART: 1 = 5V, 0 = 0V; RS232: 1 = -12V, 0 = +12V.
 */
public class SignalUART extends Signal {
	public static enum UARTMODE {UART, RS232};

	protected UARTMODE mode;
	protected double baud = 9600;
	protected String baudVar = null;
	protected int nData = 8;
	protected char parity = 'N';
	protected int nStop = 1;
	protected Vector<DigitalData> data;
	/** Pegel der Leitung je Bitzeit, gültig nach setWerte */
	public Vector<Boolean> lineBits;

	/**
	 * Ohne Parameter werden Baudrate und Daten die Variablen "baud" und "tx"; sonst ist pars.get(1)
	 * (die Daten) nötig.
	 */
	public SignalUART(UARTMODE mode, String name, Vector<Vector<String>> pars) {
		this.mode = mode;
		this.name = name;
		if (pars == null || pars.size() < 1) {
			baudVar = "baud";
			data = new Vector<>();
			data.add(new DigitalData("tx", DigitalData.DATAMODE.VARIABLE));
			return;
		}
		String p = pars.get(0).size() > 0 ? pars.get(0).get(0) : "";
		baudVar = variable(p, "baud");
		if (baudVar == null) baud = CalcNumerical.parse(p).toDouble();
		if (pars.get(0).size() > 1) {
			Matcher m = Pattern.compile("^([5-9])([NEO])([12])$").matcher(pars.get(0).get(1).toUpperCase());
			if (!m.find()) throw new RuntimeException("Format " + pars.get(0).get(1) + " ist ungültig");
			nData = Integer.parseInt(m.group(1));
			parity = m.group(2).charAt(0);
			nStop = Integer.parseInt(m.group(3));
		}
		data = daten(pars.get(1));
	}

	/**
	 * Variable eines Zahlen-Parameters: null, wenn p eine Zahl ist, def, wenn p leer ist
	 */
	static String variable(String p, String def) {
		if (p.length() == 0) return def;
		if (p.matches("^\\d.*$")) return null;
		if (p.matches("^\\w.*$")) return p;
		throw new RuntimeException("Parameter " + p + " kann nicht gesetzt werden");
	}

	/**
	 * Datenworte: 'Text', Dezimal-, 0b- oder 0x-Zahl oder Variable
	 */
	static Vector<DigitalData> daten(Vector<String> pars) {
		Vector<DigitalData> ret = new Vector<>();
		for (String d : pars) {
			if (d.matches("^\\'.+\\'")) ret.add(new DigitalData(d.substring(1, d.length() - 1), DigitalData.DATAMODE.STRING));
			else if (d.matches("^(\\d+|0b[01]+|0x[0-9a-fA-F]+)$")) ret.add(new DigitalData(new CalcLong(d).toBigInteger()));
			else if (d.matches("^\\w.*")) ret.add(new DigitalData(d, DigitalData.DATAMODE.VARIABLE));
			else throw new RuntimeException("Daten können nicht gesetzt werden");
		}
		return ret;
	}

	@Override
	public double getTmax() {
		return lineBits.size() / baud;
	}

	@Override
	public void setWerte(VarHash vars) {
		if (baudVar != null && vars.getErgebnis(baudVar) != null) baud = vars.getErgebnis(baudVar).toDouble();
		lineBits = new Vector<>();
		lineBits.add(true);
		for (DigitalData d : data) {
			d.setWerte(vars);
			for (BigInteger w : d.data) {
				lineBits.add(false);
				boolean p = parity == 'O';
				for (int i = 0; i < nData; i++) {
					lineBits.add(w.testBit(i));
					p ^= w.testBit(i);
				}
				if (parity != 'N') lineBits.add(p);
				for (int i = 0; i < nStop; i++) lineBits.add(true);
			}
		}
		lineBits.add(true);
	}

	@Override
	public Vector<String> getVars() {
		Vector<String> ret = new Vector<>();
		if (baudVar != null) ret.add(baudVar);
		for (DigitalData d : data) ret.addAll(d.getVars());
		return ret;
	}

	@Override
	public double getSignal(double t) {
		int bitnr = (int) (t * baud);
		boolean b = t < 0 || bitnr >= lineBits.size() || lineBits.get(bitnr);
		if (mode == UARTMODE.RS232) return b ? -12 : 12;
		return b ? 5 : 0;
	}

	@Override
	public double[] getMinMax(double tmin, double tmax) {
		return mode == UARTMODE.RS232 ? new double[] {-12, 12} : new double[] {0, 5};
	}

	@Override
	public void generateDatasets(LettoQuestion q) {
		if (baudVar != null) q.addDataset(baudVar, "F2:1200-115200", "Hz", true);
		for (DigitalData d : data) d.generateDatasets(q);
	}

	@Override
	public String getAngabe(String params) {
		String ret = ", " + nData + parity + nStop;
		if (baudVar != null) return ret + ", $f_{Baud}={" + baudVar + "}$";
		return ret + ", $f_{Baud}={" + CalcNumerical.format(baud) + ",Hz}$";
	}
}
