package at.letto.tools.tex;

import at.letto.tools.LettoConfigDto;

import daten.database.TestVersuch;
import daten.database.User;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import letto.Conf;
import lombok.Getter;
import lombok.Setter;

/**
 * Kontext eines Drucks als TEX-Datei: was gedruckt wird, für wen, mit welchen Einstellungen, in
 * welche Datei, und der bisher erzeugte TEX-Code.
 */
@Getter
@Setter
public class TexPrintContext {

    /** Kopf und Start des TEX-Dokuments */
    public static class PrintParameter {
        public String DocInitTest = "\\documentclass[a4paper,11pt]{article}\n";
        public Vector<String> moodle_sty = new Vector<>(Arrays.asList(
                "\\usepackage[utf8]{inputenc}",
                "\\DeclareUnicodeCharacter{03A9}{\\ensuremath{\\Omega}}",
                "\\DeclareUnicodeCharacter{00B5}{\\ensuremath{\\mu}}",
                "\\usepackage{amsmath,amssymb}",
                "\\usepackage{graphicx}",
                "\\usepackage{color}",
                "\\setlength{\\parindent}{0pt}",
                "\\setlength{\\parskip}{0.6ex}"));
        public String DocStartTest = "\\begin{document}\n";
    }

    private TestVersuch testVersuch;
    /** Benutzername, der den Druck startet */
    private String username;
    private TexPrintMode mode;
    private LettoConfigDto lettoConfigDto;
    private User user;
    private PrintParameter pp = new PrintParameter();
    /** erzeugter TEX-Code des Dokumentinhalts */
    private Vector<String> texCode = new Vector<>();
    /** true, wenn die Ausgabe in ein ZIP-File geht */
    private boolean zip = false;
    /** Name der Zieldatei ohne Pfad und Endung */
    private String zielDateiname;
    /** vorgegebener Pfad und Name der TEX-Datei ohne Endung, sonst im Verzeichnis TexDocs/username */
    private String filename;

    public TexPrintContext(TestVersuch testVersuch, String username, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user) {
        this.testVersuch = testVersuch;
        this.username = username;
        this.mode = mode;
        this.lettoConfigDto = lettoConfigDto;
        this.user = user;
    }

    /**
     * @return Pfad und Name der TEX-Datei ohne Endung
     */
    public String getFilename() {
        if (filename != null) return filename;
        return Conf.Get("TexDocs") + "/" + username + "/" + (zielDateiname == null ? "Test" : zielDateiname);
    }

    /**
     * @return Pfad und Name des ZIP-Files
     */
    public String getZipziel() {
        return getFilename() + ".zip";
    }

    /**
     * Übersetzt die TEX-Datei mit pdflatex
     * @return die erzeugte PDF-Datei, null wenn pdflatex keine erzeugt hat (Fehler im Log)
     */
    public File compileTex() {
        File tex = new File(getFilename() + ".tex").getAbsoluteFile();
        File pdf = new File(getFilename() + ".pdf").getAbsoluteFile();
        pdf.delete();
        try {
            Process p = new ProcessBuilder("pdflatex", "-interaction=nonstopmode", "-halt-on-error", tex.getName())
                    .directory(tex.getParentFile()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (!p.waitFor(2, TimeUnit.MINUTES)) p.destroyForcibly();
        } catch (Exception e) {
            System.out.println("pdflatex konnte nicht gestartet werden: " + e.getMessage());
        }
        if (pdf.isFile()) return pdf;
        System.out.println("pdflatex hat " + tex + " nicht übersetzt, siehe " + getFilename() + ".log");
        return null;
    }
}
