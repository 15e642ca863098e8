package plugins;

import lombok.Getter;
import lombok.Setter;

/**
 * Handler-Bean des Eingabedialogs eines Plugins. Ihr Name ist der, den das Plugin mit
 * setHandlerNameInput festlegt; die Antwort ist der String, der die Eingabe repräsentiert.
 */
@Getter
@Setter
public abstract class PluginHandlerInput {

    /** Plugin-Definition der Frage */
    private String pluginDef;

    /** @return String, der die Eingabe repräsentiert */
    public abstract String getAnswer();

    /** setzt die Eingabe aus dem String, den getAnswer erzeugt hat */
    public abstract void setAnswer(String answer);

    /** @return Bild des Eingabedialogs, null oder "" ohne Bild */
    public abstract String getImg();

}
