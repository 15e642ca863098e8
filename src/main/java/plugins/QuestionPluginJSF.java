package plugins;

import lombok.Getter;
import lombok.Setter;

/**
 * Plugin mit eigenem JSF-Eingabedialog: die Seite des Dialogs und der Name der Handler-Bean werden
 * im Konstruktor über setRessourceInput und setHandlerNameInput festgelegt.
 */
@Getter
@Setter
public abstract class QuestionPluginJSF extends QuestionPlugin {

    /** JSF-Seite des Eingabedialogs, relativ zu den Plugin-Ressourcen */
    private String jsfRessourceInput = "";

    /** Name der Handler-Bean (PluginHandlerInput) des Eingabedialogs */
    private String handlerNameInput = "";

    public QuestionPluginJSF(String name, String params) {
        super(name, params);
        setRessourceInput();
        setHandlerNameInput();
    }

    /** legt mit setJsfRessourceInput die Seite des Eingabedialogs fest */
    public abstract void setRessourceInput();

    /** legt mit setHandlerNameInput den Namen der Handler-Bean des Eingabedialogs fest */
    public abstract void setHandlerNameInput();

}
