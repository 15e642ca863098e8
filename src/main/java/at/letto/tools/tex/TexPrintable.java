package at.letto.tools.tex;

import java.io.File;

/**
 * Ein Objekt, das sich als TEX-Datei ausgibt und zu einem PDF übersetzt werden kann
 */
public interface TexPrintable {

    /**
     * Erzeugt die TEX-Datei und übersetzt sie
     * @param context Druck-Kontext mit Dateinamen und Einstellungen
     * @return die erzeugte Datei
     */
    File generateFile(TexPrintContext context);
}
