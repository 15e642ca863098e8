package at.letto.service.base;

import at.letto.globalinterfaces.ImageService;

import java.awt.image.BufferedImage;

/**
 * Bildservice für Vorschaubilder: jedes Bild wird in dieselbe temporäre Datei geschrieben, die
 * mit delete entfernt wird.
 */
public class TempImageService implements ImageService {

    /** Verzeichnis der temporären Datei */
    private final String filePath;

    /** Web-Pfad des Verzeichnisses */
    private final String webPath;

    /** Name der temporären Datei */
    private final String filename;

    public TempImageService(String filePath, String webPath, String filename) {
        this.filePath = filePath;
        this.webPath = webPath;
        this.filename = filename;
    }

    @Override
    public boolean existImage(String filename) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String saveImage(BufferedImage image, String filename) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getURL(String filename) {
        throw new UnsupportedOperationException();
    }

    /** löscht die temporäre Datei */
    public void delete() {
        throw new UnsupportedOperationException();
    }

}
