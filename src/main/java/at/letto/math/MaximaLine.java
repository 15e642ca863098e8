package at.letto.math;

/**
 * Textzeilen von Formeln und Fragetexten
 */
public class MaximaLine {

    /** Liefert die HTML-Form eines Textes, wie sie im Fragetext gespeichert ist: &amp;, &lt;, &gt; und &quot; maskiert */
    public static String mHTML(String text) {
        if (text == null) return null;
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}
