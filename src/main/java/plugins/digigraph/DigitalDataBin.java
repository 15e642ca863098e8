/*
 * The long-based counterpart of DigitalData: the same four modes, variable handling and text form,
 * but each word is a 64-bit long. Datasets are registered on a Question rather than a
 * LettoQuestion.
 */
package plugins.digigraph;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcLong;
import at.letto.math.calculate.CalcString;

import daten.database.Question;

import java.util.Vector;

public class DigitalDataBin {
	public static enum DATAMODE {NUMBER, CHARACTER, VARIABLE, STRING};
	
	private DATAMODE mode;
	public long[] data;
	
	private String var=null;
	
	
	public DigitalDataBin(long data) {
		this.mode = DATAMODE.NUMBER;
		this.data = new long[1];
		this.data[0] = data;

	}


	public DigitalDataBin(String name, DATAMODE mode) {
		this.mode = mode;
		switch(mode) {
		case CHARACTER:
			data = new long[1];
			data[0] = name.toCharArray()[0];
			var = name.substring(0,1);
			break;
		case NUMBER: 
			data = new long[1];
			// Only plain decimal text parses here; forms like "0x10" throw NumberFormatException.
			data[0]=Long.parseLong(name);
			break;
		case STRING:
			char[] c = name.toCharArray();
			data = new long[c.length];
			for(int i=0; i<c.length; i++) {
				data[i] = c[i];
			}
			var=name;
			break;
		case VARIABLE:
			var = name;
			data = new long[1];
			data[0] = 0;
			break;
		default:
		}
	}


	public DigitalDataBin(char c) {
		this.mode = DATAMODE.CHARACTER;
		data = new long[1];
		data[0] = c;

	}


	public boolean getBit(int wordnr, int bitNr) {
		// Java uses only the low six bits of a long shift count, so bitNr 64 reads bit 0 again.
		return (data[wordnr] >> bitNr & 1) == 1;
	}


	public void generateDatasets(Question q) {
		if(mode==DATAMODE.VARIABLE && var != null) {
			// genau ein Char oder ein byte als Variable
			q.addDataset(var, "R1:.", "", false);
		}
	}


	public void setWerte(VarHash vars) {
		if(mode==DATAMODE.VARIABLE && var != null) {
			if(vars.getErgebnis(var) != null) {
				CalcErgebnis d = vars.getErgebnis(var);
				if(d instanceof CalcLong) {
					// Zahl
					data = new long[1];
					// Numeric results become exactly one word.
					data[0] = d.toLong();
				} else {
					// String
					char[] c;
					if(d instanceof CalcString) c = ((CalcString)d).toStringUnquoted().toCharArray();
					else c = d.toString().toCharArray();
					data = new long[c.length];
					for(int i=0; i<c.length; i++) {
						data[i] = c[i];
					}
				}
			}
		}
	}
	
	@Override
	public String toString() {
		switch(mode) {
		// Narrowing to char keeps only the low 16 bits of the word.
		case CHARACTER : char c = (char)data[0]; return "'"+c+"'";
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
