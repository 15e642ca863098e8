package at.letto.math.plugins;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Javascript- oder CSS-Bibliothek, die ein Javascript-Plugin im Browser benötigt. Bibliotheken
 * gleichen Servers und Namens sind gleich und werden nur einmal eingebunden.
 */
@Getter
@Setter
@EqualsAndHashCode
public class JavascriptLibrary {

    /** Server, von dem die Bibliothek geladen wird, "" für eine lokale Bibliothek */
    private String server;

    /** Name (Pfad) der Bibliothek am Server, zB "literallycanvas/css/literallycanvas.css" */
    private String name;

    public JavascriptLibrary(String server, String name) {
        this.server = server;
        this.name = name;
    }

    /** lokale Bibliothek der Webapplikation */
    public JavascriptLibrary(String name) {
        this("", name);
    }

}
