package melnoRa.dialoge;

import java.io.Serializable;

import javax.annotation.Resource;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.Initialized;
import javax.enterprise.event.Observes;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import letto.config.application.ConfigApplication;

/**
 * Globale Einstellungen aus der Tabelle GlobalConfig
 */
@Named
@ApplicationScoped
public class ConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @PersistenceContext private EntityManager em;
    @Resource private UserTransaction utx;

    /** Start der Anwendung im Server: Services und Repositories mit dem EntityManager des Servers anlegen */
    public void start(@Observes @Initialized(ApplicationScoped.class) Object event) {
        ConfigApplication.init(em, utx);
    }

    /** @return Wert der Einstellung name, null wenn es sie nicht gibt */
    public Object get(String name) {
        return em.createQuery("select g.text from GlobalConfig g where g.name = :name", String.class)
                .setParameter("name", name).getResultStream().findFirst().orElse(null);
    }
}
