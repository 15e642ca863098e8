package at.letto.math.plugins;

import at.letto.globalinterfaces.ImageService;
import at.letto.globalinterfaces.LettoQuestion;

import java.util.List;

/**
 * Plugin, das im Browser mit Javascript dargestellt und bearbeitet wird.
 */
public interface QuestionPluginJavascript {

    /** @return Javascript- und CSS-Bibliotheken, die von einem Server geladen werden */
    List<JavascriptLibrary> javascriptLibraries();

    /** @return Javascript-Dateien der Webapplikation */
    List<JavascriptLibrary> javascriptLibrariesLocal();

    /**
     * Liefert die Daten des Plugins für die Anzeige im Browser
     * @param params       Parameter des Plugins
     * @param q            Frage
     * @param imageService Bildservice für Bilder des Plugins
     * @param nr           Nummer des Plugins in der Frage
     * @return Daten des Plugins
     */
    PluginDto loadPluginDto(String params, LettoQuestion q, ImageService imageService, int nr);

    /** @return Breite des Plugin-Bildes in Prozent */
    int getImageWidthProzent();

}
