package at.letto.tools.tex;

import at.letto.tools.LettoConfigDto;

import daten.database.TestVersuch;
import daten.database.User;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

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
                "\\usepackage[T1]{fontenc}",
                "\\usepackage{amsmath,amssymb}",
                "\\usepackage{graphicx}",
                "\\usepackage{xcolor}"));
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
        throw new UnsupportedOperationException();
    }

    /**
     * @return Pfad und Name des ZIP-Files
     */
    public String getZipziel() {
        throw new UnsupportedOperationException();
    }

    /**
     * Übersetzt die TEX-Datei mit pdflatex
     * @return die erzeugte PDF-Datei
     */
    public File compileTex() {
        throw new UnsupportedOperationException();
    }
}
