package letto.config.application;

import at.letto.globalinterfaces.ImageService;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

/**
 * Konfiguration der Anwendung: Services, Repositories, Pfade für temporäre Dateien und der Bildservice der Plugins
 */
@Named
@ApplicationScoped
public class ConfigApplication {

    public static Services services;
    public static Repos repos;

    /** Verzeichnis der temporären Dateien */
    public static String tempFilePath;
    /** Web-Pfad der temporären Dateien */
    public static String tempWebPath;
    /** Bildservice der Plugins */
    public static ImageService pluginImageService;
}
