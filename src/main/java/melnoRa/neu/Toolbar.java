package melnoRa.neu;

import daten.database.Category;
import daten.database.User;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import letto.login.Login;
import lombok.Getter;

/**
 * Toolbar der Hauptseite
 */
@Named
@SessionScoped
public class Toolbar implements Serializable {

    private static final long serialVersionUID = 1L;

    @PersistenceContext private EntityManager em;
    @Inject private Login login;

    /** Namen der abonnierten Kategorien und Benutzer des angemeldeten Benutzers */
    @Getter private List<String> abos;

    /**
     * lädt die Toolbar neu, z.B. nach Änderung der Abos
     * @param force true: den Benutzer auch neu aus der Datenbank lesen
     */
    public void reload(boolean force) {
        User u = login.getUser();
        if (force) login.setUser(u = em.find(User.class, u.getId()));
        abos = Stream.concat(u.getAboCategories().stream().map(Category::getName), u.getAboUsers().stream().map(User::getName))
                .collect(Collectors.toList());
    }
}
