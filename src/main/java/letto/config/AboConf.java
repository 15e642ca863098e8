/*
 * Backs a subscription page for the logged-in user. init fills one checkbox list of main
 * categories and one of users from the same school, preselected from the user's stored
 * subscriptions or from defaults. The page toggles the selected flags between calls. storeAbos
 * then writes the ticked entries back into the User in one transaction. The clear methods only
 * reset flags in memory.
 */
package letto.config;

import daten.database.Category;
import daten.database.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import letto.components.Msg;
import letto.login.Login;

import melnoRa.neu.Toolbar;

@Named
@RequestScoped
public class AboConf implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@PersistenceContext private EntityManager em;
	@Resource private UserTransaction utx;
	@Inject private Login l;
	@Inject private Toolbar tb;
	
	/**
	 * Pairs a category with its checkbox state; storeAbos reads the fields directly.
	 */
	public class CategoryList {
		private boolean selected;
		private Category category;
		public CategoryList(boolean selected,Category c) {
			this.category = c;
			this.selected = selected;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		public Category getCategory() {
			return category;
		}
		public void setCategory(Category category) {
			this.category = category;
		}
	}

	public class UserList {
		private boolean selected;
		private User user;
		public UserList(boolean selected,User u) {
			this.user = u;
			this.selected = selected;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		public User getUser() {
			return user;
		}
		public void setUser(User user) {
			this.user = user;
		}
	}
	
	private List<CategoryList> categoryList = new ArrayList<>();
	private List<UserList> userList = new ArrayList<>();
	
	@PostConstruct
	public void init () {
		// Ermitteln der Listen Empfohlene Kategorien für diesen Lehrer
		User u = l.getUser();
		List<Category> mainCat = em.createNamedQuery("Category.findMain",Category.class).getResultList();
		// Categories of the schools whose classes this user teaches through a teacher–class link;
		// they serve as the preselection only while the user has no stored category subscriptions.
		List<Category> defaultSel = 
				em.createQuery("select c from Category c join c.schulen s join s.abteilungs a join a.klasses k join k.lehrerKlasses lk where lk.user = :user",Category.class)
				  .setParameter("user", u)
				  .getResultList();
		categoryList.clear();
		// Example: a user with no stored categories who teaches a class of a school tied to
		// category C sees C ticked; once any category is stored, only the stored ones are ticked.
		boolean userdefinedAbos = u.getAboCategories().size() > 0;
		for (Category c : mainCat) {
			boolean sel = userdefinedAbos ? u.getAboCategories().contains(c) : defaultSel.contains(c);
			categoryList.add(new CategoryList(sel,c));
		}

		
		// Erzeugen einer Liste der auswählbaren Benutzer der Schule (Abo-Users)
		String sql = "SELECT u from User u where exists (SELECT c FROM Category c where u.name like c.name and u.schule = :schule ) group by u order by u.name";
		// Users of the same school whose name matches at least one category name as a LIKE
		// pattern, grouped to drop duplicates and sorted by name. The current user is appended at
		// the end if missing.
		List<User> userl = 
				em.createQuery(sql,User.class)
				  .setParameter("schule", u.getSchule())
				  .getResultList();
		if (!userl.contains(u)) userl.add(u);
		userList.clear();
		for (User u1 : userl) {
			// Without stored category subscriptions every listed user is ticked, whatever the
			// stored user subscriptions are.
			userList.add(new UserList(l.getUser().getAboUsers().contains(u1) || (!userdefinedAbos), u1));
		}
	}
	
	public void clearCategoryList () {
		for (CategoryList el : categoryList) {
			el.selected = false;
		}
	}

	public void clearUserList () {
		for (UserList el : userList) {
			el.selected = false;
		}
	}
	
	public void storeAbos() {
		try {
			User user = l.getUser();
			// Categories are rebuilt from scratch, while user subscriptions are changed one by
			// one: ticked users missing from the list are added and unticked ones present are
			// removed.
			user.getAboCategories().clear();
			utx.begin();
			for (CategoryList x : categoryList) {
				if (x.selected) user.getAboCategories().add(x.category);
			}
			for (UserList u : userList) {
				if (u.selected & !l.getUser().getAboUsers().contains(u.user)) {
					l.getUser().getAboUsers().add(u.user);
				}
				if (!u.selected & l.getUser().getAboUsers().contains(u.user)) {
					l.getUser().getAboUsers().remove(u.user);
				}
			}
			// merge returns the managed instance, which is stored back into Login so later reads
			// see the saved lists.
			user = em.merge(user);
			utx.commit();
			l.setUser(user);
			Msg.info("Themengebiete wurden gespeichert!", "");
			tb.reload(false);
		} catch (Exception e) {
			try {
				// Rollback failures are ignored; the original error is reported with its stack
				// trace.
				utx.rollback();
			} catch (IllegalStateException | SecurityException | SystemException e1) {
			}
			Msg.err(e.getMessage(), Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
		} 
	}

	public List<CategoryList> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<CategoryList> categoryList) {
		this.categoryList = categoryList;
	}

	public List<UserList> getUserList() {
		return userList;
	}

	public void setUserList(List<UserList> userList) {
		this.userList = userList;
	}
}
