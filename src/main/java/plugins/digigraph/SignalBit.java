/*
 * A single serial bit line. The constructor reads the bit time from the first group and the data
 * words from the second. setWerte resolves variables and unrolls every word LSB first into
 * dataBits. getTmax and getSignal read that list, so setWerte must run before them. The output is
 * 5 for a one bit and 0 for a zero bit.
 */
package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcLong;
import at.letto.math.calculate.CalcNumerical;

import java.math.BigInteger;
import java.util.Vector;

public class SignalBit extends Signal {
	protected double tBit=1e-6;	
	/**
	 * Name of the bit-time variable; defaults to "T" when there are no groups or the first entry
	 * is empty.
	 */
	protected String fTBit=null;
	
	protected Vector<DigitalData> data;
	
	public Vector<Boolean> dataBits;
	
	public SignalBit() {
		data = new Vector<DigitalData>();
	}


	int nBits=0;
	public SignalBit(String name, Vector<Vector<String>> pars) {
		this();
		// A null list is treated as empty, giving variable bit time "T" and variable data "data".
		if(pars==null) pars = new Vector<Vector<String>>();
		this.name = name;
		
		// Parameter lesen
		if(pars.size()<1) {
			// Als Variable für automatische Tests setzen
			fTBit = "T";
		} else {
			if(pars.get(0).size()>0) {
				String p = pars.get(0).get(0);
				// A leading digit means a literal such as "1u"; a leading word character means a
				// variable name; anything else throws.
				if(p.matches("^\\d.*$")) {
					// Echte Bitzeit
					tBit = CalcNumerical.parse(p).toDouble();
				} else if(p.length()>0 && p.matches("^\\w.*$")) {
					// Als Variable
					fTBit = p;
				} else if(p.length()==0){
					// Ohne T deklariert wird die Variable für automatische Tests gesetzt
					fTBit = "T";
				} else {
					throw new RuntimeException("Frequenz kann nicht gesetzt werden");
				}
			} else {
				// Ohne T deklariert wird die Variable für automatische Tests gesetzt
				fTBit = "T";
			}
		}
		
		// Daten lesen
		if(pars.size()<1) {
			// Muster mit variablen Sequenzen
			data.add(new DigitalData("data", DigitalData.DATAMODE.VARIABLE));
		} else {
			// With a time group but no data group, get(1) throws.
			for(String d:pars.get(1)) {
				if(d.matches("^\\'.+\\'")) {
					data.add(new DigitalData(d.substring(1, d.length()-1), DigitalData.DATAMODE.STRING));
				} else if(d.matches("^\\d+$")) {
					// Dezimalwort  0-9
					data.add(new DigitalData(new CalcLong(d).toBigInteger()));
				} else if(d.matches("^0b[01]+$")) {
					// Binarwort 0b 0-1 beliebig viele Ziffern
					data.add(new DigitalData(new CalcLong(d).toBigInteger()));
				} else if(d.matches("^0x[0-9a-fA-F]+$")) {
					// Hex Binarwort 0x 0-f beliebig viele Ziffern
					data.add(new DigitalData(new CalcLong(d).toBigInteger()));
				} else if(d.matches("^\\w.*")) {
					// Als Variable
					data.add(new DigitalData(d,DigitalData.DATAMODE.VARIABLE));
				} else {
					throw new RuntimeException("Daten können nicht gesetzt werden");
				}
			}
		}
		
	}

	
	@Override
	public double getTmax() {
		// Leading zeros are not sent, e.g. 0x55 is 7 bits long, giving 7 µs at 1 µs per bit.
		nBits = dataBits.size(); 
		return nBits*tBit;
	}
	
	
	@Override
	public void setWerte(VarHash vars) {
		if(fTBit != null) {
			if(vars.getErgebnis(fTBit)!=null) {
				tBit = vars.getErgebnis(fTBit).toDouble();
			}
		}
		
		// Datenworte bitweise (LSB zuerst) zerlegen
		dataBits = new Vector<Boolean>();
		for(DigitalData d : data) {
			d.setWerte(vars);
			for(BigInteger dx:d.data) {
				// bitLength counts no sign or leading zero bits, so 0 adds nothing; -2 gives
				// false, then true from the negative marker.
				int bits=dx.bitLength();
				boolean neg = dx.signum()==-1;
				for(int i=0; i<bits;i++){
					boolean bit = dx.and(BigInteger.ONE).equals(BigInteger.ONE);
					dataBits.add(bit);
					dx=dx.shiftRight(1);
				}
				if(neg) dataBits.add(true);
			}
		}
	}

	
	@Override
	public Vector<String> getVars() {
		Vector<String> ret = new Vector<String>();
		if(fTBit!=null) ret.add(fTBit);
		for(DigitalData d : data) {
			for(String v : d.getVars()) ret.add(v);
		}
		return ret;
	}


	
	
	@Override
	public double getSignal(double t) {
		// Truncates to the bit slot, e.g. t = 2.5 µs at 1 µs per bit reads bit 2; times outside
		// the list, or a missing list, give 0.
		int bitnr = (int)(t/tBit);
		boolean b;
		
		try {
			
			b=false;
			if(t<0 || bitnr >= dataBits.size()) return 0;
			b=dataBits.get(bitnr);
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
		if(fTBit != null) {
			q.addDataset(fTBit, "F2:1u-100u", "s", false);
		}
		for(DigitalData d : data) {
			d.generateDatasets(q);
		}
		
	}


	@Override
	public String getAngabe(String params) {
		String ret="";
		if(fTBit != null) {
			// The fragment starts with a comma so it can be appended to other task text; a literal
			// prints in Java form, e.g. 1.0E-6.
			ret=", $T_{bit}={"+fTBit+"}$";
		} else {
			ret=", $T_{bit}={"+tBit+",s}$";
		}
		return ret;
	}


}
