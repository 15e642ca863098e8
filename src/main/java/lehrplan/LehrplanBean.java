package lehrplan;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * Bearbeitung der Lehrpläne
 */
@Named
@SessionScoped
public class LehrplanBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** lädt die Lehrpläne neu */
    public void init() {
        throw new UnsupportedOperationException();
    }
}
