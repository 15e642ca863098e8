package melnoRa.neu;

import daten.database.Category;
import daten.database.Question;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * Kategoriebaum mit den Fragen des Benutzers
 */
@Named
@SessionScoped
public class TreeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** wählt die Frage in der Kategorie im Baum aus */
    public void selectNodeQuestion(Category category, Question q) {
        throw new UnsupportedOperationException();
    }

    /** kopiert die Frage aus dem Suchdialog in den Baum */
    public void copyQuestionFromSearchDial(Question q) {
        throw new UnsupportedOperationException();
    }
}
