package melnoRa;

import daten.database.Question;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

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

    /** aktualisiert die Vorschau der Frage */
    public void paintVorschau() {
        throw new UnsupportedOperationException();
    }

}
