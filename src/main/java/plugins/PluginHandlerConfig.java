package plugins;

/**
 * Handler-Bean des Konfigurationsdialogs eines Plugins. Ihr Name ist der, den das Plugin mit
 * setHandlerNameConfigDialog festlegt; die Antwort ist der Konfigurations-String des Plugins.
 */
public abstract class PluginHandlerConfig {

    /** Plugin, dessen Konfigurationsdialog geöffnet ist */
    protected QuestionPlugin plugin;

    /** Übernimmt das Plugin und seine Konfiguration in den Dialog */
    public void setPlugin(QuestionPlugin plugin) {
        this.plugin = plugin;
        setAnswer(plugin.getTempConfig());
    }

    /** @return Konfigurations-String des Plugins */
    public abstract String getAnswer();

    /** setzt den Konfigurations-String des Plugins */
    public abstract void setAnswer(String params);

}
