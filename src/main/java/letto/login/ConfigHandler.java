package letto.login;

import daten.database.LehrerKlasse;

import java.io.Serializable;
import java.util.List;

import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import lombok.Getter;

/**
 * Hält die Konfiguration des angemeldeten Benutzers (Klassen, Gegenstände) und lädt sie nach Änderungen neu
 */
@Named
@SessionScoped
public class ConfigHandler implements Serializable {

    private static final long serialVersionUID = 1L;

    @PersistenceContext private EntityManager em;
    @Inject private Login login;

    /** Unterrichte (Klasse und Gegenstand) des angemeldeten Benutzers */
    @Getter private List<LehrerKlasse> lehrerKlassen;

    /** lädt die Konfiguration neu */
    public void init() {
        lehrerKlassen = em.createQuery("select lk from LehrerKlasse lk where lk.user = :user order by lk.klasse.name", LehrerKlasse.class)
                .setParameter("user", login.getUser()).getResultList();
    }
}
