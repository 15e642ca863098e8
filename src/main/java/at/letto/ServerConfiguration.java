package at.letto;

import at.letto.globalinterfaces.ImageService;

/**
 * Konfiguration des laufenden LeTTo-Servers: Serverinfo und der Bildservice der Plugins
 */
public class ServerConfiguration {

    /** die Konfiguration des Servers */
    public static ServerConfiguration service = new ServerConfiguration();

    /** Bezeichnung des Servers für Logs und Mails */
    public String getServerInfo() {
        throw new UnsupportedOperationException();
    }

    /** Bildservice, in dem die Plugins ihre Bilder ablegen */
    public ImageService getPluginImageService() {
        throw new UnsupportedOperationException();
    }
}
