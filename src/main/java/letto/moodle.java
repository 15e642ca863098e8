package letto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.SessionScoped;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;
import javax.faces.context.FacesContext;
import javax.inject.Named;

import letto.components.ViewHistory;
import letto.login.Login;

/**
 * Navigation der Webanwendung: wechselt die angezeigte View und merkt sie in der History
 */
@Named
@SessionScoped
public class moodle implements Serializable {

    private static final long serialVersionUID = 1L;

    /** die über setViewName geöffneten Views, die letzte zuletzt */
    private final List<ViewHistory> history = new ArrayList<>();

    /**
     * Zeigt die View an und merkt den Aufruf der Methode der Bean für die History
     * @param params Parameter der Methode oder null
     */
    public void setViewName(String view, String beanName, String methodName, Object[] params) {
        history.add(new ViewHistory(view, beanName, methodName, params));
        FacesContext fc = FacesContext.getCurrentInstance();
        fc.getApplication().getNavigationHandler().handleNavigation(fc, null, view);
    }

    /** zurück zur vorigen View der History: ruft deren Methode erneut auf, ohne vorige View zur Hauptseite */
    public void back() {
        if (!history.isEmpty()) history.remove(history.size() - 1);
        if (history.isEmpty()) Login.redirect("main.jsf");
        else history.remove(history.size() - 1).callMethod();
    }

    /** fasst Parameter für setViewName zusammen */
    public static Object[] param(Object... params) {
        return params;
    }

    /** @return die CDI-Bean mit dem Namen oder null */
    public static Object findBean(String name) {
        BeanManager bm = CDI.current().getBeanManager();
        Bean<?> bean = bm.resolve(bm.getBeans(name));
        return bean == null ? null : bm.getReference(bean, bean.getBeanClass(), bm.createCreationalContext(bean));
    }
}
