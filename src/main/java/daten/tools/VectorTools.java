package daten.tools;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Hilfsmethoden für Zahlenfolgen, z.B. die Reihenfolge der Antworten einer Frage
 */
public class VectorTools {

	/**
	 * @return die Zahlen 0 bis anz-1 aufsteigend sortiert
	 */
	public static int[] getSortedZahlen(int anz) {
		int[] ret = new int[Math.max(anz, 0)];
		for (int i = 0; i < ret.length; i++) ret[i] = i;
		return ret;
	}

	/**
	 * @return die Zahlen 0 bis anz-1 in zufälliger Reihenfolge
	 */
	public static int[] getZufallszahlen(int anz) {
		int[] ret = getSortedZahlen(anz);
		for (int i = ret.length - 1; i > 0; i--) {
			int j = ThreadLocalRandom.current().nextInt(i + 1);
			int t = ret[i];
			ret[i] = ret[j];
			ret[j] = t;
		}
		return ret;
	}
}
