/*
 * Builds a single LaTeX document holding every attempt in its list and compiles it through the
 * given print context. generateFile names the target after the first attempt, calls generateTEX
 * and returns what context.compileTex returns; generateTEX writes the preamble and colours, lets
 * each attempt append its TeX to the context, then writes that code and closes the document.
 */
package letto.dialoge;

import at.letto.tools.Cmd;
import at.letto.tools.tex.TexPrintContext;
import at.letto.tools.tex.TexPrintable;

import daten.database.TestVersuch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/***************************************************************************************************
 * TexAlleTestversuche generiert ein TEX-File eines Testversuche(n) mit seinen Fragen und Antworten
 */

public class TexAlleTestversuche implements TexPrintable {

    /**
     * The setter can replace this with any list, including null, which generateFile checks before
     * use.
     */
    private List<TestVersuch> testversuche = new ArrayList<>();

    /***********************************************************************************************
     * generateFile generiert die gewünschte Ausgabedatei: Texfile + PDF Datei oder ein ZIP File
     */
    public File generateFile(TexPrintContext context) {
        // No attempts means no file is written and null is returned.
        if (testversuche==null || testversuche.size()==0) return null;
        context.setZielDateiname(testversuche.get(0).getName());
        generateTEX(context);

        // PDF-File für Fragebogen generieren
        return context.compileTex();
    }

    /***********************************************************************************************
     * generateTEX generiert TEX Code für alle Fragen und Antworten aller Testversuche
     */
    public void generateTEX(TexPrintContext context) {
        // Ausgabedatei erzeugen und Kopf schreiben
        FileWriter fw = null;
        try {
            String texfile = context.getFilename() + ".tex";
            Cmd.GenerateFile(texfile);
            fw = new FileWriter(texfile, false);
            // The header and every style line from the context come before the colour definitions,
            // so those definitions can use the packages loaded there.
            fw.write(context.getPp().DocInitTest);
            Vector<String> sty = context.getPp().moodle_sty;
            for (String sy : sty)  fw.write(sy + "\n");
            // LettoColordefinition
            fw.write("\\definecolor{colorangabefehler}{cmyk}{0.3,0.3,0.0,0}\n" +
                    "\\definecolor{colorok}{cmyk}{0.3,0.0,0.3,0}\n" +
                    "\\definecolor{coloroktext}{cmyk}{0.7,0,0.7,0.3}\n" +				// Textfarbe bei korrekter Antwort
                    "\\definecolor{colorteilrichtig}{cmyk}{0.0,0.0,0.3,0}\n" +			// Teilrichtige Antwort: Rahmen
                    "\\definecolor{colortextteilrichtig}{cmyk}{0.0,0.12,1,0.5}\n" +		// Teilrichtige Antwort: Text
                    "\\definecolor{colorinfo}{cmyk}{0.8,0.2,1,0.2}\n" +					// Info Textfarbe
                    "\\definecolor{colorfalsch}{cmyk}{0.0,0.3,0.3,0}\n");
            fw.write(context.getPp().DocStartTest);
            fw.write("\n");
            // toTex appends each attempt's code to context.getTexCode(); nothing reaches the file
            // until the loop is done.
            for(int i=0; i<testversuche.size(); i++) {
                if (!context.getMode().isNewPage()) context.getTexCode().add("\\newpage\n");
                testversuche.get(i).toTex(context);
            }
            for(String ts:context.getTexCode()) fw.write(ts);
            // Closes the document begun with DocStartTest.
            fw.write("\n\\end{document}\n");
            fw.close();
        } catch (IOException e) {
            // ohne vollständige TEX-Datei wird nichts übersetzt
            throw new RuntimeException("Die Datei konnte nicht geschrieben werden!", e);
        } finally {
            if (fw != null) try { fw.close(); } catch (IOException e) { }
        }
    }

    public List<TestVersuch> getTestversuche() {
        return testversuche;
    }

    /**
     * Stores the list itself, so later changes to it by the caller show up here.
     */
    public void setTestversuche(List<TestVersuch> testversuche) {
        this.testversuche = testversuche;
    }
}
