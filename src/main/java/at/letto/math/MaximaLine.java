package at.letto.math;

/**
 * Textzeilen von Formeln und Fragetexten
 */
public class MaximaLine {

    /** Liefert die HTML-Form eines Textes, wie sie im Fragetext gespeichert ist */
    public static String mHTML(String text) {
        throw new UnsupportedOperationException();
    }

}
