/*
 * QuestionPluginLE variant of the test plugin: its constructor parses the same name:value
 * configuration as TestPlugin into testparams, and its standard hooks return the same fixed
 * results as TestPluginJSF. The LE hooks for drawing, events, solution storage and parameter
 * parsing are all empty, and LEgetLoesung returns null, so a solution passed to LEsetLoesung is
 * not kept.
 */
package plugins.testplugin;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.PluginMaximaCalcMode;
import at.letto.math.VarHash;
import at.letto.plugins.dto.PluginImageResultDto;

import daten.database.SubQuestion;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Hashtable;
import java.util.Vector;

import plugins.PluginEvent;
import plugins.QuestionPluginLE;

public class TestPluginLE extends QuestionPluginLE {

	/*******************************************************************************************
	 * Variable
	 *******************************************************************************************/

	private static final String VERSION = "1.0";
	
	// Testart je Funktionsname
	Hashtable<String, TestPlugin.TEST> testparams = new Hashtable<String, TestPlugin.TEST>();

	/*******************************************************************************************
	 * Konstruktor
	 *******************************************************************************************/

	public TestPluginLE(String name, String params) {
		super(name, params);
		// Removing double quotes first lets quoted entries such as "paint:e" match the
		// TestPlugin.parseParams pattern.
		config = config.replaceAll("\\\"", "");
		TestPlugin.parseParams(config, testparams);
	}

	/**
	 * Liefert den Namen der aktuellen Version
	 */
	@Override
	public String getPluginVersion() {
		return VERSION;
	}

	/*******************************************************************************************
	 * Implementierung der abstrakten Funktionen
	 *******************************************************************************************/

	@Override
	public void paint(Graphics2D g, PluginImageResultDto pluginImageResultDto) {
		// The same 400 by 400 blue outline at (100,100) as the other test plugins.
		g.setColor(Color.blue);
		g.drawRect(100, 100, 400, 400);
	}

	@Override
	public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) { }
 
	public String getHTML(String params, LettoQuestion q) {
		return "";
	}
 
	public String getMaxima(String params, LettoQuestion q, PluginMaximaCalcMode mode) {
		return "";
	}
 
	@Override
	public String getAngabe(String params) {
		return "";
	}

	public void generateDatasets(LettoQuestion q) { }
 
	@Override
	public Vector<String> getVars() {
		return new Vector<String>();
	}
 
	@Override
	public Vector<String[]> getImageTemplates() {
		Vector<String[]> ret = new Vector<String[]>();
		// Returns exactly one template, built like TestPlugin's when no template test is
		// configured.
		ret.add(new String[] {"PIG","[PIG "+getName()+"\"\"/]","Graphik"});
		return ret;
	}

	/**
	 * Draws nothing, unlike paint above.
	 */
	@Override
	public void LEpaint(Graphics2D g) {
	}

	/**
	 * Reaktion auf ein Ereignis (Click, DoubleClick, ...) auf dem erzeugten Bild
	 * 
	 * @param e erzeugtes Eventobjekt
	 */
	@Override
	public void LEevent(PluginEvent e) {
		
	}

	/**
	 * Übergibt die gespeicherte Lösung
	 * 
	 * @param loesung 
	 */
	@Override
	public void LEsetLoesung(String loesung) { }

	/**
	 * @return  gespeicherte Lösung
	 */
	@Override
	public String LEgetLoesung() {
		// Always null, whatever was passed to LEsetLoesung.
		return null;
	}

	/**
	 * Ignores the SubQuestion and VarHash.
	 */
	@Override
	public void parseLEParams(SubQuestion sq, VarHash vars) { }
	
}
