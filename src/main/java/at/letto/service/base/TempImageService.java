package at.letto.service.base;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Bildservice für Vorschaubilder: jedes Bild wird in dieselbe temporäre Datei geschrieben, die
 * mit delete entfernt wird.
 */
public class TempImageService extends FileImageService {

    /** Name der temporären Datei */
    private final String filename;

    public TempImageService(String filePath, String webPath, String filename) {
        super(filePath, webPath);
        this.filename = filename;
    }

    /** Die Datei enthält immer nur das zuletzt gespeicherte Bild, jedes Bild wird daher neu gezeichnet. */
    @Override
    public boolean existImage(String filename) {
        return false;
    }

    @Override
    public String saveImage(BufferedImage image, String filename) {
        return super.saveImage(image, this.filename);
    }

    /** URL der temporären Datei, mit der Zeit als Parameter, damit der Browser das neue Bild lädt */
    @Override
    public String getURL(String filename) {
        return super.getURL(this.filename) + "?" + System.currentTimeMillis();
    }

    /** löscht die temporäre Datei */
    public void delete() {
        new File(filePath, filename).delete();
    }

}
