/*
 * Request bean that lists every Lehrplan and deletes one by id with native SQL inside a single
 * user transaction. Rows that refer to the plan are removed or detached first: classes, then
 * join-table rows for its content entries and descriptors. Then the entries, the descriptors and
 * the plan itself are deleted, so no foreign key still points at a deleted row. Afterwards
 * LehrplanBean is reinitialized.
 */
package letto.config;

import daten.database.Lehrplan;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import lehrplan.LehrplanBean;

import letto.components.Msg;

@Named("deleteLehrplan")
@RequestScoped
public class DeleteLehrplan implements Serializable {

	private static final long serialVersionUID = -2400871801641955363L;
	@PersistenceContext private EntityManager em;
	@Resource private UserTransaction utx;
	@Inject LehrplanBean lehrplanBean;
	
	List<Lehrplan> lehrplaene;

	@PostConstruct
	public void init() {
		lehrplaene = em.createNamedQuery("Lehrplan.findAll", Lehrplan.class).getResultList();
	}
	
	public List<Lehrplan> getLehrplaene() {
		return lehrplaene;
	}

	public void setLehrplaene(List<Lehrplan> lehrplaene) {
		this.lehrplaene = lehrplaene;
	}

	public void deleteLehrplan(int id) {
		try {
			utx.begin();
			String sql = "";
			// Classes are kept but lose their link to the plan.
			sql =  "update klasse k set k.idLehrplan = null where k.idLehrplan = "+id;
			em.createNativeQuery(sql).executeUpdate();
			sql =  "delete FROM lehrinhalt_kompetenz where lehrinhalte_ID in ( select id from (\r\n"
					+ "\t\t\tselect id from lehrinhalt where idLehrplan = "+id+") as t)";
			em.createNativeQuery(sql).executeUpdate();
			sql =  "delete from lehrinhalt_deskriptor where lehrinhalte_ID in ( select id from (\r\n"
					+ "\t\t\tselect id from lehrinhalt where idLehrplan = "+id+") as t)";
			em.createNativeQuery(sql).executeUpdate();
			sql =  "delete from lehrinhalt_kompetenz where lehrinhalte_ID in ( select id from (\r\n"
					+ "\t\t\tselect id from lehrinhalt where idLehrplan = "+id+") as t)";
			em.createNativeQuery(sql).executeUpdate();
			// Grade rows pointing to this plan's descriptors or content entries are removed before
			// those targets are deleted in the next steps.
			sql =  "delete from noten_deskriptor where negativeDeskriptoren_ID in ( select id from (\r\n"
					+ "\t\t\tselect id from deskriptor where idLehrplan = "+id+") as t)";
			em.createNativeQuery(sql).executeUpdate();
			sql =  "delete from noten_lehrinhalt where negativerLehrinhalt_ID in ( select id from (\r\n"
					+ "\t\t\tselect id from lehrinhalt where idLehrplan = "+id+") as t)";
			em.createNativeQuery(sql).executeUpdate();
			// Native statements bypass the persistence context, so entities that are already
			// loaded may still show the deleted rows.
			sql =  "delete from lehrinhalt where idLehrplan = "+id;
			em.createNativeQuery(sql).executeUpdate();
			sql =  "delete from deskriptor where idLehrplan = "+id;
			em.createNativeQuery(sql).executeUpdate();
			sql =  "delete from lehrplan where id = "+id;
			em.createNativeQuery(sql).executeUpdate();
			utx.commit();
			
			// Runs only after a successful commit. This bean's own lehrplaene list is not reloaded
			// and still holds the deleted plan for the rest of the request.
			lehrplanBean.init();
			
		} catch (Exception e) {
			try {
				// Any failure rolls back all statements together; rollback errors are ignored.
				utx.rollback();
			} catch (Exception e1) {
			}
			Msg.err(e.getMessage(), Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
		}
	}
	
}
