package at.letto.globalinterfaces;

import at.letto.plugins.dto.PluginImageResultDto;
import at.letto.tools.dto.FileDTO;

import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Plugin einer Frage: zeichnet ein Bild aus seinen Parametern und liefert Angabe, Variablen und
 * Bildvorlagen.
 */
public interface LettoPlugin {

    /** @return neue Instanz des Plugins mit gleichem Namen und gleicher Konfiguration */
    LettoPlugin getPluginObject();

    /**
     * Erzeugt das Bild des Plugins im Bildservice
     * @param params       Parameter des Bildes
     * @param q            Frage, in der das Plugin steht
     * @param imageService Service, in dem das Bild abgelegt wird
     * @return Datei des Bildes
     */
    FileDTO getImage(String params, LettoQuestion q, ImageService imageService);

    /** Zeichnet das Plugin-Bild */
    void paint(Graphics2D g, PluginImageResultDto pluginImageResultDto);

    /** Liest die Parameter eines Bildes vor dem Zeichnen ein */
    void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto);

    /** @return Angabetext des Plugins */
    String getAngabe(String params);

    /** @return Namen der Variablen, die das Plugin verwendet */
    Vector<String> getVars();

    /** @return Bildvorlagen des Plugins: je Vorlage Typ, Tag und Bezeichnung */
    Vector<String[]> getImageTemplates();

}
