package plugins.digigraph;

import java.math.BigInteger;

/**
 * Generische Daten die in den einzelnen Kanälen Schritt für Schritt
 * abgearbeitet und in Bits konvertiert werden
 *
 */
public class DigitalDataWord {
	private BigInteger data;
	
	public DigitalDataWord(long data) {
		this.data = BigInteger.valueOf(data);
	}
	
	
	public DigitalDataWord(BigInteger data) {
		this.data = data;
	}


	/**
	 * Bits above the value read false for a non-negative word.
	 */
	public boolean getBit(int bitNr) {
		return data.shiftRight(bitNr).and(BigInteger.ONE).longValue()==1;
	}
	
	
	@Override
	public String toString() {
		return ""+data;
	}

	

}
