package melnoRa;

import at.letto.ServerConfiguration;
import at.letto.globalinterfaces.ImageService;

import daten.database.Question;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import plugins.QuestionPlugin;

/**
 * Bean der Sitzung mit der Frage, die gerade bearbeitet wird, und ihrer Vorschau.
 */
@Named
@SessionScoped
@Getter
@Setter
public class LettoWeb implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Frage, die gerade bearbeitet wird */
    private Question q;

    /** Vorschau der Frage (HTML): die Bilder ihrer Plugins */
    private String vorschau = "";

    /** aktualisiert die Vorschau der Frage */
    public void paintVorschau() {
        StringBuilder sb = new StringBuilder();
        if (q != null) {
            ImageService imageService = ServerConfiguration.service.getPluginImageService();
            for (QuestionPlugin pi : q.getPluginList().values())
                sb.append(ImageService.getImageWeb(pi.getImage("", q, imageService), true));
        }
        vorschau = sb.toString();
    }

}
