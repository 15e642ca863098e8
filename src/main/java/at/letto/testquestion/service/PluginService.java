package at.letto.testquestion.service;

import at.letto.math.calculate.ScoreInfoDto;
import at.letto.math.plugins.PluginDto;

import java.util.List;

/**
 * Plugins are addressed by name. Questions, answers and the random seed are passed as strings.
 */
public interface PluginService {

    /**
     * Fabriziert die Codes eines neuen Plugins
     * @param name name des Plugins
     * @param dir Verzeichnis wohin die Konstruktoren gespeichert werden sollen
     */
    String createPlugins (String name, String dir);

    /**
     * Liefert Informationen eines Plugins
     * @param plugin Name des Plugins
     * @param question Question zum Plugin
     * @param answer Musteranwort zum Laden des Plugins
     * @param seed seed für die Zufallsgenerierung
     * @return Liefert Informationen zum Plugin als Objekt zurück
     */
    ScoreInfoDto scorePlugin(String plugin, String question, String answer, String seed);

    /**
     * Liefert Informationen der  Plugins
     * @param plugin Namen der Plugins
     * @param questions Questions zum Plugin
     * @param answers Musteranwort zum Laden des Plugins
     * @param seed seed für die Zufallsgenerierung
     * @return Liefert Informationen zum Plugin als Objekt zurück
     */
    List<ScoreInfoDto> scorePlugins(List<String> plugin, List<String>  questions, List <String> answers, String seed);

    /**
     * Lädt ein Plugin als Objekt mit den gegebenen Fragen
     * @param plugin Name des Plugins
     * @param question Question die in das Plugin geladen werden soll
     * @param seed Seed für die Zufallsgenerierung
     * @return liefert alle Informationen zum Plugin mit geladenen Fragen als Struktur zurück
     */
    PluginDto loadPlugin(String plugin, String question, String seed);

    /**
     * Lädt Plugins mit Fragen
     * @param plugin Namen der Plugins
     * @param questions welche Frage soll das Plugin enthalten
     * @param seed Seed für die Zufallsgenerierung
     * @return Die geladenen Daten der Plugins als Struktur
     */
    List<PluginDto> loadPlugins(List<String> plugin, List<String> questions, String seed);

}
