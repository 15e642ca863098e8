package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;

import java.util.Vector;

import lombok.Getter;

/**
 * Ein digitales Signal eines Kanals von DigiGraph. Die Parameter werden im Konstruktor gelesen,
 * setWerte setzt die Werte der Variablen, danach liefert getSignal die Spannung zu jeder Zeit.
 */
public abstract class Signal {

	/** Name des Kanals */
	@Getter
	protected String name;

	/** Länge des Signals in Sekunden, gültig nach setWerte */
	public abstract double getTmax();

	/** Setzt die Werte der Variablen des Signals */
	public abstract void setWerte(VarHash vars);

	/** Namen der Variablen, die das Signal benutzt */
	public abstract Vector<String> getVars();

	/** Spannung des Signals zur Zeit t */
	public abstract double getSignal(double t);

	/** kleinste und größte Spannung des Signals zwischen tmin und tmax */
	public abstract double[] getMinMax(double tmin, double tmax);

	/** Legt die Datensätze der Variablen des Signals in der Frage an */
	public abstract void generateDatasets(LettoQuestion q);

	/** Text für die Angabe der Frage */
	public abstract String getAngabe(String params);
}
