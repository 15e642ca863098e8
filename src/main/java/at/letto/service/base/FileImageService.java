package at.letto.service.base;

import at.letto.globalinterfaces.ImageService;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Bildservice der Plugins: legt jedes Bild als PNG-Datei unter seinem Dateinamen im Verzeichnis
 * filePath ab; der Browser lädt es über den Web-Pfad webPath dieses Verzeichnisses.
 */
public class FileImageService implements ImageService {

    /** Verzeichnis der Bilder */
    protected final String filePath;

    /** Web-Pfad des Verzeichnisses */
    protected final String webPath;

    public FileImageService(String filePath, String webPath) {
        this.filePath = filePath;
        this.webPath = webPath;
    }

    @Override
    public boolean existImage(String filename) {
        return new File(filePath, filename).isFile();
    }

    @Override
    public String saveImage(BufferedImage image, String filename) {
        try {
            File f = new File(filePath, filename);
            f.getAbsoluteFile().getParentFile().mkdirs();
            ImageIO.write(image, "png", f);
            return "";
        } catch (Exception e) {
            return " " + e;
        }
    }

    @Override
    public String getURL(String filename) {
        return webPath + "/" + filename;
    }

}
