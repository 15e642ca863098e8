package melnoRa.neu;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * Toolbar der Hauptseite
 */
@Named
@SessionScoped
public class Toolbar implements Serializable {

    private static final long serialVersionUID = 1L;

    /** lädt die Toolbar neu, z.B. nach Änderung der Abos */
    public void reload(boolean force) {
        throw new UnsupportedOperationException();
    }
}
