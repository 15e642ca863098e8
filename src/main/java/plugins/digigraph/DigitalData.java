/*
 * Holds one value as an array of integer words for a channel to read bit by bit. A value can be a
 * number, a single character, a string giving one word per character code, or a question variable.
 * A variable is registered by generateDatasets and filled in later by setWerte.
 */
package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcLong;
import at.letto.math.calculate.CalcString;

import java.math.BigInteger;
import java.util.Vector;

public class DigitalData {
	public static enum DATAMODE {NUMBER, CHARACTER, VARIABLE, STRING};
	
	private DATAMODE mode;
	public BigInteger[] data;
	
	/**
	 * Variable name in VARIABLE mode, first character in CHARACTER mode, whole text in STRING
	 * mode; null otherwise.
	 */
	private String var=null;
	
	
	public DigitalData(long data) {
		this.mode = DATAMODE.NUMBER;
		this.data = new BigInteger[1];
		this.data[0] = BigInteger.valueOf(data);

	}
	
	public DigitalData(BigInteger data) {
		this.mode = DATAMODE.NUMBER;
		this.data = new BigInteger[1];
		this.data[0] = data;

	}


	/**
	 * CHARACTER keeps only the first character, and an empty name then throws; VARIABLE holds a
	 * single 0 word until setWerte.
	 */
	public DigitalData(String name, DATAMODE mode) {
		this.mode = mode;
		switch(mode) {
		case CHARACTER:
			data = new BigInteger[1];
			data[0] = BigInteger.valueOf(name.toCharArray()[0]);
			var = name.substring(0,1);
			break;
		case NUMBER: 
			data = new BigInteger[1];
			data[0]=CalcLong.parse(name).toBigInteger();
			break;
		case STRING:
			char[] c = name.toCharArray();
			data = new BigInteger[c.length];
			for(int i=0; i<c.length; i++) {
				data[i] = BigInteger.valueOf(c[i]);
			}
			var=name;
			break;
		case VARIABLE:
			var = name;
			data = new BigInteger[1];
			data[0] = BigInteger.ZERO;
			break;
		default:
		}
	}


	public DigitalData(char c) {
		this.mode = DATAMODE.CHARACTER;
		data = new BigInteger[1];
		data[0] = BigInteger.valueOf(c);

	}


	/**
	 * Shifts the word right and tests its lowest bit, e.g. word 5 (binary 101) gives true for bit
	 * 2 and false for bit 1.
	 */
	public boolean getBit(int wordnr, int bitNr) {
		return data[wordnr].shiftRight(bitNr).and(BigInteger.ONE).longValue()==1;
	}


	public void generateDatasets(LettoQuestion q) {
		if(mode==DATAMODE.VARIABLE && var != null) {
			// genau ein Char oder ein byte als Variable
			q.addDataset(var, "R1:.", "", false);
		}
	}


	/**
	 * An unresolved variable keeps its previous words; a number becomes one word; any other result
	 * becomes one word per character, e.g. "Hi" gives [72, 105].
	 */
	public void setWerte(VarHash vars) {
		if(mode==DATAMODE.VARIABLE && var != null) {
			if(vars.getErgebnis(var) != null) {
				CalcErgebnis d = vars.getErgebnis(var);
				if(d instanceof CalcLong) {
					// Zahl
					data = new BigInteger[1];
					data[0] = d.toBigInteger();
				} else {
					// String
					char[] c;
					if(d instanceof CalcString) c = ((CalcString)d).toStringUnquoted().toCharArray();
					else c = d.toString().toCharArray();
					data = new BigInteger[c.length];
					for(int i=0; i<c.length; i++) {
						data[i] = BigInteger.valueOf(c[i]);
					}
				}
			}
		}
	}
	
	@Override
	public String toString() {
		switch(mode) {
		case CHARACTER : char c = (char)data[0].longValue(); return "'"+c+"'";
		case NUMBER : return ""+data[0];
		case STRING : return "\""+var+"\"";
		case VARIABLE:
		default: return var;
		}
	}


	public Vector<String> getVars() {
		Vector<String> ret = new Vector<String>();
		if(mode==DATAMODE.VARIABLE && var != null && var.length()>0) {
			ret.add(var);
		}
		return ret;
	}

	
}
