package melnoRa.dialoge;

import java.io.Serializable;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

/**
 * Globale Einstellungen aus der Tabelle GlobalConfig
 */
@Named
@ApplicationScoped
public class ConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** @return Wert der Einstellung name */
    public Object get(String name) {
        throw new UnsupportedOperationException();
    }
}
