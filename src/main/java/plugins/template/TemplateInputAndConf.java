/*
 * Skeleton question plugin that brings its own input and configuration dialogs. The four handler
 * and resource overrides tie the plugin to the session beans named inputTemplate and confTemplate
 * and to their xhtml pages, given as relative resource paths. Scoring only logs a warning and
 * reports the answer as wrong with zero points, and the content methods such as getHTML, getVars
 * and paint return null or do nothing.
 */
package plugins.template;

import at.letto.dto.enums.Score;
import at.letto.globalinterfaces.LettoQuestion;
import at.letto.globalinterfaces.LettoVarHash;
import at.letto.math.PluginMaximaCalcMode;
import at.letto.math.calculate.CalcString;
import at.letto.math.calculate.CalcToleranz;
import at.letto.math.calculate.ScoreInfoDto;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.plugins.dto.PluginImageResultDto;
import at.letto.testquestion.dto.renderedQuestion.InputAnswer;

import java.awt.Graphics2D;
import java.util.Vector;

import letto.components.Msg;

import plugins.QuestionPluginJSF;

/**
 * Vorlage für ein Plugin mit eigenem Eingabe- und Konfigurationsdialog
 */
public class TemplateInputAndConf extends QuestionPluginJSF {

	/*******************************************************************************************
	 * Variable
	 *******************************************************************************************/

	private static final String VERSION = "1.0";

	/*******************************************************************************************
	 * Konstruktor
	 *******************************************************************************************/
	public TemplateInputAndConf(String name, String params) {
		// Passes name and parameter string unchanged to QuestionPluginJSF; this class keeps no
		// state of its own.
		super(name, params);
	}

	/*******************************************************************************************
	 * Liefert den Namen der aktuellen Version
	 ******************************************************************************************/

	@Override
	public String getPluginVersion() {
		return VERSION;
	}

	/**
	 * Folgende 4 Funktionen legen die eigenen Dialoge für Input und Konfiguration fest.
	 */

	@Override
	public void setHandlerNameInput() {
		// This name matches the @Named value on InputTemplateHandler.
		super.setHandlerNameInput("inputTemplate");
	}

	@Override
	public void setHandlerNameConfigDialog() {
		// This name matches the @Named value on ConfTemplateHandler.
		super.setHandlerNameConfigDialog("confTemplate");
	}

	@Override
	public void setRessourceInput() {
		setJsfRessourceInput("template/input.xhtml");
	}

	@Override
	public void setJsfRessourceConfigDialog() {
		// Delegates to the one-argument overload of the same name with the page path.
		setJsfRessourceConfigDialog("template/confDial.xhtml");
	}


	/*******************************************************************************************
	 * Beurteilung ist noch nicht implementiert: liefert immer Score.FALSCH mit 0 Punkten
	 *******************************************************************************************/

	@Override
	public ScoreInfoDto score(String antwort, CalcToleranz toleranz, LettoVarHash varQuestion, InputAnswer inputAnswer, double points) {
		// The submitted answer is passed to the warning as well.
		Msg.warn("Beurteilung noch nicht implementiert",antwort);
		// The result is built from the answer wrapped in a CalcString, a new ZielEinheit, 0, the
		// passed points and Score.FALSCH, whatever the answer, tolerance or variables are.
		return new ScoreInfoDto(new CalcString(antwort),new ZielEinheit(),0,points,Score.FALSCH);
	}

	/*******************************************************************************************
	 * Leere Implementierungen
	 ******************************************************************************************/

	@Override
	public String getAngabe(String inputName) {
		return null;
	}

	public String getHTML(String params, LettoQuestion q) {
		return null;
	}

	@Override
	public Vector<String[]> getImageTemplates() {
		// Returns null, not an empty Vector as TestPlugin does.
		return null;
	}

	public String getMaxima(String params, LettoQuestion q, PluginMaximaCalcMode mode) {
		return null;
	}

	@Override
	public Vector<String> getVars() {
		return null;
	}

	@Override
	public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {

	}

	@Override
	public void paint(Graphics2D g, PluginImageResultDto pluginImageResultDto) {

	}

	public void generateDatasets(LettoQuestion q) {
	}

}
