/*
 * Builds a category tree with question counts from one grouped JPQL query. The rows are grouped by
 * parent id in a map. Starting at the root, addChildren turns that map into CatTreeElement nodes
 * and records each node in the root's catMap. countQuestions then adds up the totals from the
 * leaves upward. main connects to a database and prints the counted tree with its timing.
 */
package melnoRa.neu;

import daten.database.Category;
import daten.database.LettoDatabase;
import daten.database.SQLException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

public class QuestionCount {
	/**
	 * Connection target used only by main.
	 */
	public static String server = "localhost";
	public static String database = "tgm";
	
	private CatTreeElement main;


	public static void main(String[] args) throws Exception {
		System.out.println("Start");
		
		// A PersistenceException is printed and the program goes on; an SQLException ends the
		// process.
		try{LettoDatabase.initDatabase(LettoDatabase.CREATE_OR_EXTEND, server, database, "letto", "<DB_PASSWORD>");}
		catch (PersistenceException e1) { 
            System.out.println("Exception!!!"); 
            System.out.println("Error: " + e1.toString());
            }
		catch (SQLException e) {e.printStackTrace(); System.exit(0);}

		System.out.println("DB OK");
		
		EntityManager em = LettoDatabase.em();

		System.out.println("Count Start");
		Date t1 = new Date();
		Category root = em.createNamedQuery("Category.findRoot", Category.class).getSingleResult();
		CatTreeElement rootCount = getRootElement(em, root, null);

		rootCount.printTree();
		Date t2 = new Date();
		System.out.println("Zeit in ms: " + (t2.getTime() - t1.getTime()));
		
		System.out.println("Done");
	}
	
	public QuestionCount(EntityManager em, Category root, List<String> users) {
		HashMap<Integer, List<CatQuestCount>> list = new HashMap<>();
		// count(q) over the left join gives 0 for empty categories. The inner join on parent
		// leaves out the root, which has no parent, so the root is added separately below.
		String sql = "select c.id, par.id, count(q) as qAnz, c.name from Category c left join c.questionList q  join c.parent par group by c";
		List<Object> res = em.createQuery(sql, Object.class).getResultList();
		for (Object x : res) {
			Object [] line = (Object[]) x;
			int id = (Integer)line[0];
			int idPar = (Integer)line[1];
			long qAnz = (Long)line[2];
			String name = (String)line[3];
			// Groups rows by parent id so each node can look up its direct children.
			if (!list.containsKey(idPar)) {
				list.put(idPar, new ArrayList<>());
			}
			list.get(idPar).add(new CatQuestCount(id, idPar, (int) qAnz, name));
		}
		
		// The root gets 0 own questions and an empty name; because its parent is null, it owns the
		// catMap.
		main = new CatTreeElement(root.getId(), 0, null, "");
		// All descendants are registered in the root's catMap. Their own catMap stays null, so
		// getSumAnz and getAnz only work when called on the root.
		main.addChildren(list, main.catMap, users);
		
		list = null;

		// Must run after addChildren, since it sums over the finished children lists.
		main.countQuestions();
		
	}

	public static CatTreeElement getRootElement (EntityManager em, Category root, List<String> users) {
		return new QuestionCount(em, root, users).main;
	}
	
	/**
	 * Knoten im Kategoriebaum mit der Anzahl der Fragen der Kategorie
	 * und der Summe einschließlich aller Unterkategorien.
	 */
	public class CatTreeElement {
		private int id;
		private int sumQuestions;
		private int questions;
		private List<CatTreeElement> children;
		private CatTreeElement parent;
		private String name = "";
		private HashMap<Integer, CatTreeElement> catMap;
		
		public CatTreeElement(int id, int questions, CatTreeElement parent, String name) {
			children = new ArrayList<>();
			this.id = id;
			this.questions = questions;
			this.parent = parent;
			this.name = name;
			if (parent == null) {
				catMap = new HashMap<>();
			}
		}
		
		public void addChildren(HashMap<Integer, List<CatQuestCount>> list, HashMap<Integer, CatTreeElement> catMap,List<String> users) {
			// Recursion depth equals the depth of the category tree; categories without children
			// add nothing.
			if (list.containsKey(id)) {
				for (CatQuestCount child : list.get(id)) {
					CatTreeElement newChild = new CatTreeElement(child.id, child.qAnz, this, child.name);
					// Each node is registered in the shared map before its own subtree is built.
					catMap.put(child.id, newChild);
					newChild.addChildren(list, catMap, users);
					children.add(newChild);
				}
			}
		}
		
		@Override
		public String toString() {
			String ret = name + " (" + questions + "/" + sumQuestions + ")";
			// Prefixes the parent chain up to the root. Example: root sum 5 and child "A" with 2
			// of 5 give " (0/5)/A (2/5)".
			if (parent != null) ret = parent.toString() + "/" + ret;
			return ret;
		}
		public void printTree() {
			System.out.println(this);
			printChildren(this);
		}
		public void printChildren(CatTreeElement cat) {
			// Prints in depth-first pre-order, each node before its children.
			cat.children.forEach(c -> {System.out.println(c); printChildren(c);});
		}

		/**
		 * Post-order sum of own questions plus all children's totals. Example: a node with 2
		 * questions whose one child has 3 gets 5.
		 */
		public int countQuestions() {
			sumQuestions = 0;
			for (CatTreeElement ch : children)
				sumQuestions += ch.countQuestions();
			sumQuestions += questions;
			return sumQuestions;
		}
		
		/**
		 * Returns -1 when the category is not in the map, when c is null, or when called on a
		 * non-root node whose catMap is null.
		 */
		public int getSumAnz(Category c) {
			try {
				return catMap.get(c.getId()).sumQuestions;
			} catch (Exception e) {
				return -1;
			}
		}

		public int getAnz(Category c) {
			try {
				return catMap.get(c.getId()).questions;
			} catch (Exception e) {
				return -1;
			}
		}
		

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getSumQuestions() {
			return sumQuestions;
		}

		public void setSumQuestions(int sumQuestions) {
			this.sumQuestions = sumQuestions;
		}

		public int getQuestions() {
			return questions;
		}

		public void setQuestions(int questions) {
			this.questions = questions;
		}

		public List<CatTreeElement> getChildren() {
			return children;
		}

		public void setChildren(List<CatTreeElement> children) {
			this.children = children;
		}

		public CatTreeElement getParent() {
			return parent;
		}

		public void setParent(CatTreeElement parent) {
			this.parent = parent;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public HashMap<Integer, CatTreeElement> getCatMap() {
			return catMap;
		}

		public void setCatMap(HashMap<Integer, CatTreeElement> catMap) {
			this.catMap = catMap;
		}
		
	}

	/**
	 * Holds one query row: category id, parent id, question count and name.
	 */
	public class CatQuestCount {
		private int qAnz;
		private int parId;
		private int id;
		private String name = "";
		
		public CatQuestCount(int id, int parId, int qAnz, String name) {
			this.qAnz = qAnz;
			this.id = id;
			this.parId = parId;
			this.name = name;
		}

		public int getQAnz() {
			return qAnz;
		}

		public void setQAnz(int qAnz) {
			this.qAnz = qAnz;
		}

		public int getParId() {
			return parId;
		}

		public void setParId(int parId) {
			this.parId = parId;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		
	}

	public CatTreeElement getMain() {
		return main;
	}

	public void setMain(CatTreeElement main) {
		this.main = main;
	}
	
}
