package at.letto.math.plugins;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;

/**
 * Daten eines Plugins für die Anzeige einer Variante einer Frage im Browser.
 */
@Getter
@Setter
@NoArgsConstructor
public class PluginDto implements Serializable {

    /** Typ des Plugins */
    private String typ;

    /** Name des Plugins in der Frage */
    private String name;

    /** Parameter des Plugins */
    private String params;

    /** Nummer des Plugins in der Frage */
    private int nr;

    /** true, wenn das Plugin als Bild (PIG) dargestellt wird */
    private boolean pig;

    /** true, wenn das Ergebnis (die Lösung) angezeigt wird */
    private boolean result;

}
