/*
 * Loads every curriculum and every curriculum content item when the session bean is constructed,
 * and exposes both lists through getters. The lists stay as loaded until init runs again.
 */
package lehrplan;

import daten.database.Lehrinhalt;
import daten.database.Lehrplan;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import lombok.Getter;

/**
 * Bearbeitung der Lehrpläne
 */
@Named
@SessionScoped
public class LehrplanBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @PersistenceContext private EntityManager em;

    /** alle Lehrpläne */
    @Getter private List<Lehrplan> lehrplaene;
    /** die Lehrinhalte aller Lehrpläne */
    @Getter private List<Lehrinhalt> lehrinhalte;

    /** lädt die Lehrpläne neu */
    @PostConstruct
    public void init() {
        lehrplaene = em.createNamedQuery("Lehrplan.findAll", Lehrplan.class).getResultList();
        // Sorting by curriculum id and then by year keeps each curriculum's contents together, in
        // year order.
        lehrinhalte = em.createQuery("select li from Lehrinhalt li order by li.lehrplan.id, li.jahrgang", Lehrinhalt.class).getResultList();
    }
}
