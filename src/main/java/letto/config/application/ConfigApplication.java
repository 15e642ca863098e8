package letto.config.application;

import at.letto.globalinterfaces.ImageService;
import at.letto.service.base.FileImageService;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

import letto.Conf;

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
    /** Bildservice der Plugins: PNG-Dateien im Verzeichnis der Einstellung pluginImagePath */
    public static ImageService pluginImageService = new FileImageService(Conf.Get("pluginImagePath"), Conf.Get("pluginImageWeb"));
}
