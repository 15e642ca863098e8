package at.letto.globalinterfaces;

import at.letto.tools.dto.FileDTO;
import at.letto.tools.dto.IMAGEUNIT;

import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Service, in dem Bilder (zB die der Plugins) unter einem Dateinamen abgelegt und über eine URL
 * angezeigt werden.
 */
public interface ImageService {

    /** @return true, wenn ein Bild mit diesem Dateinamen schon abgelegt ist */
    boolean existImage(String filename);

    /**
     * Legt ein Bild ab
     * @return "" wenn das Bild gespeichert wurde, sonst die Fehlermeldung
     */
    String saveImage(BufferedImage image, String filename);

    /** @return URL, unter der das Bild im Browser geladen wird */
    String getURL(String filename);

    /**
     * Erzeugt aus der Beschreibung eines Bildes einen eindeutigen Dateinamen: MD5 der Beschreibung
     * und die Endung, zB "3f2a...9c.png"
     * @return Dateiname oder "", wenn er nicht erzeugt werden konnte
     */
    static String generateFilename(String description, String extension) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(description.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)) + "." + extension;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * HTML-Darstellung eines Bildes
     * @param img       Bild
     * @param mitBreite true, wenn die Breite des Bildes in den Style übernommen wird
     * @return img-Tag des Bildes
     */
    static String getImageWeb(FileDTO img, boolean mitBreite) {
        String style = mitBreite && img.getUnit() == IMAGEUNIT.percent ? " style=\"width:" + img.getWidth() + "%\"" : "";
        return "<img src=\"" + img.getUrl() + "\" alt=\"" + img.getBeschreibung() + "\"" + style + "/>";
    }

}
