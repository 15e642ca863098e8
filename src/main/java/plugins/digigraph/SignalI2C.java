package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcNumerical;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.ZielEinheit;

import java.math.BigInteger;
import java.util.Vector;

/**
 * One line of an I2C bus. DigiGraph builds an SDA and an SCL instance from the same pars, so both
 * follow one timing.
 */
public class SignalI2C extends Signal{
	public static enum SIGNAL {SCL, SDA};

	protected SIGNAL signal;
	
	protected double f = 100000;	
	protected String fVar=null;
	
	protected Vector<DigitalData> data;
	
	public Vector<DigitalDataWord> dataWords;
	
	public SignalI2C() {
		data = new Vector<DigitalData>();
	}


	double TBit=0;
	int nBytes=0;
	/**
	 * The frequency defaults to 100000 Hz. With no pars, the frequency becomes variable "f" and
	 * the data becomes variable "sda".
	 */
	public SignalI2C(SIGNAL signal, String name, Vector<Vector<String>> pars) {
		this();
		CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.NUMERIC, CalcParams.CALCMODE.MAXIMA).setSymbolicMode(false); 
		this.signal = signal;
		if(pars==null) pars = new Vector<Vector<String>>();
		this.name = name;
		
		// Parameter lesen
		if(pars.size()<1) {
			// Als Variable für automatische Tests setzen
			fVar = "f";
		} else {
			if(pars.get(0).size()>0) {
				String p = pars.get(0).get(0);
				if(p.matches("^\\d.*$")) {
					// Echte Frequenz
					f = CalcNumerical.parse(p).toDouble();
				} else if(p.length()>0 && p.matches("^\\w.*$")) {
					// Als Variable
					fVar = p;
				} else if(p.length()==0){
					// Ohne f deklariert wird die Variable für automatische Tests gesetzt
					fVar = "f";
				} else {
					throw new RuntimeException("Frequenz kann nicht gesetzt werden");
				}
			} else {
				// Ohne f deklariert wird die Variable für automatische Tests gesetzt
				fVar = "f";
			}
		}
		
		// Daten lesen
		if(pars.size()<1) {
			// Muster mit variablen Sequenzen
			data.add(new DigitalData("sda", DigitalData.DATAMODE.VARIABLE));
		} else {
			// Decimal words go through Long.parseLong here, so a number beyond 64 bits throws.
			for(String d:pars.get(1)) {
				if(d.matches("^\\'.+\\'")) {
					data.add(new DigitalData(d.substring(1, d.length()-1), DigitalData.DATAMODE.STRING));
				} else if(d.matches("^\\d+$")) {
					// Dezimalwort  0-9
					data.add(new DigitalData(Long.parseLong(d)));
				} else if(d.matches("^0b[01]+$")) {
					// Binarwort 0b 0-1 beliebig viele Ziffern
					data.add(new DigitalData(CalcErgebnis.parse(d, cp).toLong()));
				} else if(d.matches("^0x[0-9a-fA-F]+$")) {
					// Hex Binarwort 0x 0-f beliebig viele Ziffern
					data.add(new DigitalData(CalcErgebnis.parse(d, cp).toLong()));
				} else if(d.matches("^\\w.*")) {
					// Als Variable
					data.add(new DigitalData(d,DigitalData.DATAMODE.VARIABLE));
				} else {
					throw new RuntimeException("Daten können nicht gesetzt werden");
				}
			}
		}
		
	}
	
	
	/**
	 * SDA und SCL haben unterschiedliche Zeiten.
	 * Dass macht diese Funktion erwartungsgemäß unübersichtlich (dazu gehört ja die Bitzeit in SDA)
	 */
	@Override
	public double getTmax() {
		// Each bit slot has four phases of TBit. The length is a start slot, 10 slots per byte (8
		// data, the ACK slot, a gap) and two more. For 2 bytes at 100 kHz that is 23/f = 230 µs.
		// getSignal relies on the TBit set here.
		TBit=1/f/4;
		nBytes = dataWords.size();
		return (nBytes*10+3)/f;
	}
	
	
	@Override
	public void setWerte(VarHash vars) {
		if(fVar != null) {
			if(vars.getErgebnis(fVar)!=null) {
				f = vars.getErgebnis(fVar).toDouble();
			}
		}
		
		dataWords = new Vector<DigitalDataWord>();
		for(DigitalData d : data) {
			d.setWerte(vars);
			for(BigInteger dx:d.data) {
				dataWords.add(new DigitalDataWord(dx));
			}
		}
	}

	
	@Override
	public Vector<String> getVars() {
		Vector<String> ret = new Vector<String>();
		if(fVar!=null) ret.add(fVar);
		for(DigitalData d : data) {
			for(String v : d.getVars()) ret.add(v);
		}
		return ret;
	}


	
	
	@Override
	public double getSignal(double t) {
		int bitnr = (int)(t/TBit);
		
		// Beginnend bei 0
		// 4 Takte pro Bit, das erste Bit (-1) ist die Startbedingung
		int databitnr=(bitnr/4)-1;
		// Bit aus dem Byte ermitteln, ACK dazu nehmen
		int bytenr=databitnr/10;
		// Slots 0-7 send the byte MSB first, slot 8 is ACK, and slot 9 is a gap. For example,
		// bitnr 45 gives databitnr 10, which is byte 1, bit 7.
		int bitfrombyte=databitnr%10;
		boolean b;
		
		try {
			switch(signal) {
			// After the last slot the line idles at 5 V. It is low during the start slot and the
			// slot before the stop.
			case SDA:
				// divergenten Fall abfangen
				if(t<0 || databitnr > dataWords.size()*10) return 5;
				
				// Eingeschwungener LOW
				if(databitnr == -1) return 0;
				
				// Eingeschwungener Idle am Ende
				if(databitnr == dataWords.size()*10) return 0;
				
				if(databitnr < 0 || databitnr >= (dataWords.size()*10)) return 0;
				
				// Bit 8 of a value up to 255 is 0, so the ACK slot stays low. A larger word drives
				// it high.
				if(bitfrombyte == 8) b = dataWords.get(bytenr).getBit(8);
				else if(bitfrombyte < 8) b = dataWords.get(bytenr).getBit(7-bitfrombyte);
				else b=true;
				
				break;
			case SCL:
				// In the start slot SCL is high only in its first quarter, so SDA falls while SCL
				// is high.
				if(t<0 || databitnr > dataWords.size()*10) return 5;
				
				// LOW Start
				if(databitnr == -1) return bitnr==0?5:0;
				
				// In the last slot SCL rises in the final quarter while SDA is still low. Both are
				// high after it, which forms the stop.
				if(databitnr == dataWords.size()*10) return bitnr%4==3 ? 5 : 0;

				// The gap slot holds SCL low between bytes.
				if(bitfrombyte>8) return 0;
				
				// Phases 1 and 2 are high, and phases 0 and 3 are low. SDA therefore changes only
				// while SCL is low.
				if((bitnr+1)%4 < 2) return 0;
				else return 5;
			default:
				return 0;
			}
		} catch(Exception ex) { return 0; }
		
		return b?5:0;
	}


	@Override
	public double[] getMinMax(double tmin, double tmax) {
		double[]ret = {0,5};
		return ret;
	}


	@Override
	public void generateDatasets(LettoQuestion q) {
		if(fVar != null) {
			q.addDataset(fVar, "F2:10k-500k", "Hz", true);
		}
		for(DigitalData d : data) {
			d.generateDatasets(q);
		}
		
	}


	@Override
	public String getAngabe(String params) {
		String ret="";
		// Only SCL prints the frequency, so it appears once per bus.
		if(signal==SIGNAL.SCL) {
			if(fVar != null) {
				ret=", $f={"+fVar+"}$";
			} else {
				ret=", $f={"+f+",Hz}$";
			}
		}
		return ret;
	}


}
