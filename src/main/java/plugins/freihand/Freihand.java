/*
 * Provides a freehand drawing plugin whose drawing happens in the browser. The server side only
 * names the scripts and stylesheet to load, reads a width percentage from its parameters and
 * creates a data object for each occurrence. The constructor parses the comma-separated parameters
 * once, and getImageWidthProzent later reports the stored width. Every painting, Maxima, variable
 * and template hook is empty or returns null.
 */
package plugins.freihand;

import at.letto.globalinterfaces.ImageService;
import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.PluginMaximaCalcMode;
import at.letto.math.plugins.JavascriptLibrary;
import at.letto.math.plugins.PluginDto;
import at.letto.math.plugins.QuestionPluginJavascript;
import at.letto.plugins.dto.PluginImageResultDto;
import at.letto.tools.RegExp;

import java.awt.Graphics2D;
import java.util.List;
import java.util.Vector;
import java.util.regex.MatchResult;

import plugins.QuestionPlugin;

/**
 * Plugin [FREIHAND n, "max-Breite in Prozent"] zum Zeichnen in Texten
 */
public class Freihand extends QuestionPlugin implements QuestionPluginJavascript {

    private static final String VERSION = "1.0";

    @Override
    public List<JavascriptLibrary> javascriptLibraries() {
        // A new Vector is built on each call, so a caller that changes the list does not affect
        // later calls; all four entries share one base address.
        Vector<JavascriptLibrary> libs=new Vector<>();
        final String server="https://cdn.example/download/public/javascript/";
        libs.add(new JavascriptLibrary(server,"literallycanvas/react-with-addons.js"));
        libs.add(new JavascriptLibrary(server,"literallycanvas/react-dom.js"));
        libs.add(new JavascriptLibrary(server,"literallycanvas/js/literallycanvas.min.js"));
        libs.add(new JavascriptLibrary(server,"literallycanvas/css/literallycanvas.css"));
        return libs;
    }


    @Override
    public int getImageWidthProzent() {
        return ImageWidthProzent;
    }

    @Override
    public List<JavascriptLibrary> javascriptLibrariesLocal() {
        Vector<JavascriptLibrary> ret=new Vector<>();
        // A single script is listed, given as a relative path with no server base.
        ret.add(new JavascriptLibrary("js/plugins/freihand/initFreihand.js"));
        return ret;
    }

    @Override
    public PluginDto loadPluginDto(String params, LettoQuestion q, ImageService imageService, int nr) {
        // The question and image service are not used; the data object gets only the raw parameter
        // string, this plugin's name and the number nr.
        return new FreihandPluginDto(params,name,nr);
    }

    @Override
    public String getPluginVersion() {
        return VERSION;
    }

    @Override
    public String getAngabe(String params) {
        return null;
    }

    @Override
    public void paint(Graphics2D g, PluginImageResultDto pluginImageResultDto) {

    }

    @Override
    public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {

    }

    public String getHTML(String params, LettoQuestion q) {
        return null;
    }

    public String getMaxima(String params, LettoQuestion q, PluginMaximaCalcMode pluginMaximaCalcMode) {
        return null;
    }

    public void generateDatasets(LettoQuestion q) {

    }

    @Override
    public Vector<String> getVars() {
        return null;
    }

    @Override
    public Vector<String[]> getImageTemplates() {
        return null;
    }

    /**
     * Übergeben werden Name und Parameter des Freihand-Plugins
     *
     * @param name   Name des Freihand-Plugins
     * @param params Liste aller Größeneinstellungen für dieses Freihand-Plugin
     */
    public Freihand(String name, String params) {
        super(name,params);

        String[] pa = null;

        //keine parsePluginParameters, da Parameter hier eingelesen werden
        pa = params.split(",");
        if (pa == null || pa.length <= 0) return;
        // Each comma-separated part is tested on its own; the pattern anchors the w at the start
        // and allows only trailing whitespace after the digits.
        for (String p : pa) {
            for (MatchResult m : RegExp.findMatches("^[wW](\\d+)\\s*$", p)) {
                // A later matching part overrides an earlier one; "w150" gives 150 and is clamped
                // to 100 below, and a digit run too long for an int makes parseInt throw out of
                // the constructor.
                ImageWidthProzent = Integer.parseInt(m.group(1));
                if (ImageWidthProzent < 0) ImageWidthProzent = 1;
                if (ImageWidthProzent > 100) ImageWidthProzent = 100;
            }
        }



    }
}
