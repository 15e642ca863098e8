package at.letto.math.plugins;

import java.util.regex.Pattern;

/**
 * Syntax der Plugin-Definition einer Frage: [PI name typ "konfiguration"]
 */
public class PluginInfo {

    /** Plugin-Definition mit den Gruppen name, obj (Typ des Plugins) und par (Konfiguration) */
    public static final Pattern pluginPatternPI =
            Pattern.compile("\\[PI\\s+(?<name>[^\\s\"\\]]+)\\s+(?<obj>[^\\s\"\\]]+)\\s+\"(?<par>.*)\"\\s*\\]");

}
