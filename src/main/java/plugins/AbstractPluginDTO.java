package plugins;

import at.letto.globalinterfaces.ImageService;
import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.plugins.PluginDto;

/**
 * Basis der Datenklassen, die ein Javascript-Plugin für den Browser liefert.
 */
public abstract class AbstractPluginDTO extends PluginDto {

    public AbstractPluginDTO(String params, String name, int nr) {
        setParams(params);
        setName(name);
        setNr(nr);
    }

    /**
     * @param pi           Plugin, dessen Name und Typ übernommen werden
     * @param q            Frage des Plugins
     * @param imageService Bildservice der Frage
     */
    public AbstractPluginDTO(String params, QuestionPlugin pi, LettoQuestion q, ImageService imageService, int nr) {
        this(params, pi.getName(), nr);
        setTyp(pi.getTyp());
    }

}
