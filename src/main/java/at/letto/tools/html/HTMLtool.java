package at.letto.tools.html;

/**
 * Hilfsfunktionen für HTML- und XML-Texte.
 */
public class HTMLtool {

    /** Wandelt die XML-Entities eines Textes (&amp;amp; &amp;quot; ...) in Zeichen um */
    public static String XMLToString(String s) {
        throw new UnsupportedOperationException();
    }

}
