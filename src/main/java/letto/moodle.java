package letto;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * Navigation der Webanwendung: wechselt die angezeigte View und merkt sie in der History
 */
@Named
@SessionScoped
public class moodle implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Zeigt die View an und merkt den Aufruf der Methode der Bean für die History
     * @param params Parameter der Methode oder null
     */
    public void setViewName(String view, String beanName, String methodName, Object[] params) {
        throw new UnsupportedOperationException();
    }

    /** fasst Parameter für setViewName zusammen */
    public static Object[] param(Object... params) {
        return params;
    }

    /** @return die CDI-Bean mit dem Namen oder null */
    public static Object findBean(String name) {
        throw new UnsupportedOperationException();
    }
}
