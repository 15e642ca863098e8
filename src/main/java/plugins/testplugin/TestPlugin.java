/*
 * Question plugin that misbehaves on demand to exercise error handling around plugin calls. The
 * constructor removes double quotes from the config string and parses it into testparams, a map
 * from method key to TEST mode. Each content method looks up its own key: with no entry it behaves
 * normally, otherwise TEST.test throws, never returns, or yields true or false, which in most
 * methods decides whether the normal result is produced. parseParams is static so the JSF and LE
 * variants reuse the same format.
 */
package plugins.testplugin;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.PluginMaximaCalcMode;
import at.letto.plugins.dto.PluginImageResultDto;
import at.letto.tools.threads.LettoTimer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plugins.QuestionPlugin;

/**
 * Plugin zum Testen des Plugin Verhaltens bei Fehlern
 * 
 * Die Konfiguration besteht aus durch ';' oder ',' getrennten Einträgen der Form name:wert oder name=wert
 * (zb: paint:e;html:t)
 *  name ... Funktion, die getestet wird: paint, drawparams, html, maxima, angabe, dataset, vars, template
 *  wert ... Art des Tests:
 *  r    ... durch Runtime Exception testen
 *  e    ... durch Error testen
 *  t    ... durch Timeout testen
 *  s    ... durch StackOverflow testen
 *  b    ... aufgerufen
 *  u    ... ungetestet (ohne Fehler)
 *
 */
public class TestPlugin extends QuestionPlugin {

	/*******************************************************************************************
	 * Variable
	 *******************************************************************************************/

	private static final String VERSION = "1.0";
	
	// Testart je Funktionsname
	Hashtable<String,TEST> testparams = new Hashtable<String,TEST>();

	/**
	 * Liefert den Namen der aktuellen Version
	 */
	@Override
	public String getPluginVersion() {
		return VERSION;
	}
	
	/*****************************************************************************************
	 * TEST Klasse  
	 * 
	 * Damit können die unterschiedlichen Testschablonen für die Parameteterparser verwendet werden
	 ****************************************************************************************/
	
	public static enum TEST {
		RUNTIMEEXCEPTION,
		ERROR,
		TIMEOUT,
		STACKOVERFLOW,
		UNTESTED,
		EXAMPLE;
		
		// Wirft abhängig vom TEST-Wert einen Error, eine Exception, ... oder liefert das Testergebnis
		public boolean test() {
			// ERROR and RUNTIMEEXCEPTION throw, STACKOVERFLOW and TIMEOUT never return normally,
			// EXAMPLE yields true and UNTESTED false.
			switch (this) {
			case ERROR:
				throw new Error("Vom Plugin geworfener Error");
			case EXAMPLE:
				return true;
			case RUNTIMEEXCEPTION:
				throw new RuntimeException("Vom Plugin geworfene Runtime Exception!");
			case STACKOVERFLOW:
				overflow();
				break;
			case TIMEOUT:
				long t = System.currentTimeMillis();
				// This loop has no exit of its own: it prints the current time in whole seconds
				// roughly once per second and is left only if LettoTimer.checkInterrupt does not
				// return normally.
				while (true) {
					long t1 = System.currentTimeMillis();
					if (t1-t>1000) {
						System.out.println("TIME: "+t1/1000);
						t = t1;
					}
					LettoTimer.checkInterrupt();
				}
			case UNTESTED:
				return false;
			}
			// No constant reaches this in practice, since overflow recurses until the stack is
			// exhausted; the statement is required because a switch statement over an enum does
			// not count as exhaustive.
			return false;
		}
		
		private void overflow() {
			overflow();			// Absichtlicher StackOverflow
		}
		
	}

	/**
	 * Exactly one ':' or '=' splits name from value and neither part may contain another, so
	 * 'a:b:c' or 'a=' is rejected.
	 */
	private static final Pattern pParamWert 	= Pattern.compile("^(?<name>[^:=]+)[:=](?<wert>[^:=]+)$");

 	public static void parseParams(String params, Hashtable<String, TEST> testparams) {
		// Entries split on ';' or ','; an entry that fails the pattern or has an unknown value is
		// skipped, and a repeated name keeps its last value. Example: 'Paint:E; html=timeout' maps
		// paint to ERROR and html to TIMEOUT, since both parts are trimmed and lower-cased.
		String[] pars = params.split("[;,]");
		for (String p : pars) {
			Matcher m;
			if ((m = pParamWert.matcher(p.trim())).find()) {
				String name = m.group("name").trim().toLowerCase();
				String wert = m.group("wert").trim().toLowerCase();
				if (name.length()>0) {
					switch (wert) {
					case "runtime":
					case "r":
						testparams.put(name, TEST.RUNTIMEEXCEPTION);
						break;
					case "error":
					case "e":
						testparams.put(name, TEST.ERROR);
						break;
					case "timeout":
					case "t":
						testparams.put(name, TEST.TIMEOUT);
						break;
					case "stack":
					case "s":
						testparams.put(name, TEST.STACKOVERFLOW);
						break;
					case "beispiel":
					case "b":
						testparams.put(name, TEST.EXAMPLE);
						break;
					case "ungetestet":
					case "u":
						testparams.put(name, TEST.UNTESTED);
						break;
					}
				}
			}
		}
	}

	/*******************************************************************************************
	 * Konstruktor
	 *******************************************************************************************/

	public TestPlugin(String name, String params) {
		super(name, params);
		// Removes every double-quote character so a quoted entry such as "paint:e" parses like
		// paint:e; config must already be set by the superclass constructor.
		config = config.replaceAll("\\\"", "");
		parseParams(config, testparams);
	}

	/*******************************************************************************************
	 * Implementierung der abstrakten Funktionen
	 *******************************************************************************************/

	@Override
	public void paint(Graphics2D g, PluginImageResultDto imgParam) {
		TEST t = testparams.get("paint");
		// No entry or EXAMPLE draws the blue square, UNTESTED skips it, and the other modes fail
		// inside test before drawing.
		if (t==null || t.test()) {
			g.setColor(Color.blue);
			g.drawRect(100, 100, 400, 400);
		}
	}

	@Override
	public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {
		TEST t = testparams.get("drawparams");
		// The test result is ignored; only the throwing or endless modes change behaviour.
		if (t!=null && t.test());
	}
 
	public String getHTML(String params, LettoQuestion q) {
		TEST t = testparams.get("html");
		// UNTESTED gives an empty string while no entry or EXAMPLE gives the fixed text; getMaxima
		// and getAngabe follow the same rule.
		if (t!=null && !t.test()) return "";
		return "HTML Text vom Plugin";
	}
 
	public String getMaxima(String params, LettoQuestion q, PluginMaximaCalcMode mode) {
		TEST t = testparams.get("maxima");
		if (t!=null && !t.test()) return "";
		return "//Maxima Code vom Plugin";
	}
 
	@Override
	public String getAngabe(String params) {
		TEST t = testparams.get("angabe");
		if (t!=null && !t.test()) return "";
		return "Angabe vom Plugin";
	}

	public void generateDatasets(LettoQuestion q) {
		TEST t = testparams.get("dataset");
		if (t!=null && t.test());
	}
 
	@Override
	public Vector<String> getVars() {
		Vector<String> ret = new Vector<String>();
		TEST t = testparams.get("vars");
		if (t!=null && t.test());
		return ret;
	}
 
	@Override
	public Vector<String[]> getImageTemplates() {
		Vector<String[]> ret = new Vector<String[]>();
		TEST t = testparams.get("template");
		if (t==null || t.test()) {
			ret.add(new String[] {"PIG","[PIG "+getName()+"\"\"/]","Graphik"});
		}
		return ret;
	}


}
