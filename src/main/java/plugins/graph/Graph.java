/*
 * Draws a time diagram for a question. parseDrawParams splits the semicolon-separated parameters
 * and takes out width entries. It feeds the rest to an Oszi that scales itself, then hands the
 * parameters to the inherited draw-element handling. paint uses that Oszi, so parseDrawParams must
 * run before paint on the same instance. Text, Maxima and variable hooks return empty results.
 */
package plugins.graph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.PluginMaximaCalcMode;
import at.letto.math.VarHash;
import at.letto.plugins.dto.PluginImageResultDto;

import java.awt.Graphics2D;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plugins.QuestionPluginDrawExtension;
import plugins.plugintools.Paintable;
import plugins.plugintools.graphic.Oszi;

/**
 * Klasse zum Plotten von Funktionen und zum Darstellen von Datenpunkten
 */
public class Graph extends QuestionPluginDrawExtension {


    private static final String VERSION = "1.0";

    @Override
    public String getPluginVersion() {
        return VERSION;
    }

    /**
     * Null until parseDrawParams runs; each call to it replaces this with a fresh instance.
     */
    private Oszi oszi=null;

    public Graph(String name, String params) {
        super(name,params);

        // Parameter parsen
        parsePluginParameters(params);
    }

    public void generateDatasets(LettoQuestion q) {

    }

    @Override
    public Vector<String> getVars() {
        return new Vector<>();
    }

    @Override
    public String getAngabe(String params) {
        return "";
    }

    public String getHTML(String params, LettoQuestion q) {
        return "";
    }

    @Override
    public Vector<String[]> getImageTemplates() {
        Vector<String[]> ret=new Vector<>();
        // One template: a label, a plugin tag that embeds this plugin's name, and a description.
        ret.add(new String[]{"Zeitdiagramm ","[PIG "+name+" \"ch1(t):csin(10V,50Hz)\"]", "Zeitdiagramm in voller Breite"});
        return ret;
    }

    public String getMaxima(String params, LettoQuestion q, PluginMaximaCalcMode pluginMaximaCalcMode) {
        return "";
    }



    @Override
    public void paint(Graphics2D g, PluginImageResultDto pluginImageResultDto) {
        // Inherited draw elements are painted in two passes around the Oszi's own paint, first
        // with true and then with false, so the second pass is drawn over the diagram.
        Paintable paintable=oszi;
        paintable.preparePaint(g,null);
        paintDrawElements(g,true);
        paintable.paint(g);
        paintDrawElements(g,false);
    }

    @Override
    public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {
        super.parseDrawParams(params,q, pluginImageResultDto);

        // Parameter mit Semikolon teilen
        if (params==null) params="";
        // A null params becomes empty here, which still splits into one empty part that reaches
        // the Oszi.
        String[] par = params.split(";");
        Vector<String> pars = new Vector<>();
        for (String p:par)
            pars.add(p);


        // allgemeine Parameter der Grafik herausfiltern
        for (int i=0; i< pars.size(); i++) {
            String p = pars.get(i);
            Matcher m;
            if ((m = Pattern.compile("^[wW](\\d+)$").matcher(p.trim())).find()) {
                ImageWidthProzent = Integer.parseInt(m.group(1));
                if (ImageWidthProzent < 0) ImageWidthProzent = 1;
                if (ImageWidthProzent > 100) ImageWidthProzent = 100;
                // Removing shifts the next part into index i, so i is stepped back to test that
                // part too; "w50" sets the width to 50, "w150" is clamped to 100.
                pars.remove(i--);
            }
        }

        // grafikausgabe initialisieren
        oszi = new Oszi();
        // Width and height are taken from the Oszi after calcSize and before any parameter is
        // parsed.
        oszi.calcSize(null);
        width=oszi.getWidth(); height=oszi.getHeight();
        oszi.autoscale=true;
        for (String p:pars) {
            oszi.parseDrawParam(p, q);
        }
        oszi.autoScale();

        // q must be non-null; its variables feed the inherited draw parameters, which receive the
        // full split array.
        VarHash vars = q.getVars();
        parseDrawParameters(par);
        calculateDrawParameters(vars,q);

    }

}
