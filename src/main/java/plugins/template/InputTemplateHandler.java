package plugins.template;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import plugins.PluginHandlerInput;

/**
 * This name must match setHandlerNameInput in the plugin. Each session gets its own instance.
 */
@Named("inputTemplate")
@SessionScoped
public class InputTemplateHandler extends PluginHandlerInput implements Serializable {

    /*************************************************************
     * Eigene Variablen
     ************************************************************/

    private static final long serialVersionUID = 1L;

    private String input;       // eigene Variable, die im Eingabefeld bearbeitet wird

    /************************************************************
     * Implementierung der abstrakten Funktionen
     ************************************************************/

    // liefert den String, der die Eingabe repräsentiert
    @Override
    public String getAnswer() {
        return input;
    }

    // setzt den String input, der mit "getAnswer()" erzeugt wurde
    @Override
    public void setAnswer(String answer) {
        // The same field backs the input field, so what the user edits is exactly what getAnswer
        // returns.
        this.input = answer;
    }

    // kein Bild vorhanden
    @Override
    public String getImg() {
        // Null tells the caller there is no image.
        return null;
    }

    /****************************************************************
     *  Setter und Getter
     ****************************************************************/

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }


}
