/*
 * QuestionPluginJSF variant of the test plugin that parses the same name:value configuration into
 * testparams, yet each content method returns a fixed result: empty strings, an empty variable
 * list, a blue square and one image template. The input hooks are empty, so unlike
 * TemplateInputAndConf this class names no handler bean or xhtml page.
 */
package plugins.testplugin;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.PluginMaximaCalcMode;
import at.letto.plugins.dto.PluginImageResultDto;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Hashtable;
import java.util.Vector;

import plugins.QuestionPluginJSF;

/**
 * Plugin zum Testen der PugIns
 * 
 */
public class TestPluginJSF extends QuestionPluginJSF {

	/*******************************************************************************************
	 * Variable
	 *******************************************************************************************/

	private static final String VERSION = "1.0";
	
	// Testart je Funktionsname
	Hashtable<String, TestPlugin.TEST> testparams = new Hashtable<String, TestPlugin.TEST>();

	/**
	 * Liefert den Namen der aktuellen Version
	 */
	@Override
	public String getPluginVersion() {
		return VERSION;
	}

	/*******************************************************************************************
	 * Konstruktor
	 *******************************************************************************************/

	public TestPluginJSF(String name, String params) {
		super(name, params);
		// Strips double quotes and reuses TestPlugin.parseParams, so the format matches
		// TestPlugin, e.g. paint:e;html:t.
		config = config.replaceAll("\\\"", "");
		TestPlugin.parseParams(config, testparams);
	}

	/*******************************************************************************************
	 * Implementierung der abstrakten Funktionen
	 *******************************************************************************************/

	@Override
	public void setRessourceInput() { }
	
	@Override
	public void setHandlerNameInput() { }
	
	@Override
	public void paint(Graphics2D g, PluginImageResultDto imgParam) {
		// Outlines a 400 by 400 square whose top-left corner is at (100,100), so it spans x and y
		// from 100 to 500.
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
		// One entry of three strings, the second built from getName(), the same shape TestPlugin
		// returns when no template test is set.
		ret.add(new String[] {"PIG","[PIG "+getName()+"\"\"/]","Graphik"});
		return ret;
	}

}
