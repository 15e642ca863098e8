package at.letto;

import at.letto.globalinterfaces.ImageService;
import letto.Conf;
import letto.config.application.ConfigApplication;

/**
 * Konfiguration des laufenden LeTTo-Servers: Serverinfo und der Bildservice der Plugins
 */
public class ServerConfiguration {

    /** die Konfiguration des Servers */
    public static ServerConfiguration service = new ServerConfiguration();

    /** Bezeichnung des Servers für Logs und Mails: die Einstellung serverinfo */
    public String getServerInfo() {
        return Conf.Get("serverinfo");
    }

    /** Bildservice, in dem die Plugins ihre Bilder ablegen */
    public ImageService getPluginImageService() {
        return ConfigApplication.pluginImageService;
    }
}
