/*
 * Builds the category tree once per session, starting from the root category, with a question
 * count and a subtree total on each node. It also keeps the selected node and category, and shares
 * the current question with LettoWeb. A copy from the search dialog is written in one
 * UserTransaction, and root is then cleared so the next getRoot rebuilds the tree with fresh
 * counts.
 */
package melnoRa.neu;

import daten.database.Category;
import daten.database.MoodleText;
import daten.database.Question;
import daten.database.SubQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import letto.components.Msg;
import lombok.Getter;
import lombok.Setter;
import melnoRa.LettoWeb;
import org.primefaces.model.TreeNode;

/**
 * Kategoriebaum mit den Fragen des Benutzers
 */
@Named
@SessionScoped
@Getter
@Setter
public class TreeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @PersistenceContext private EntityManager em;
    @Resource private UserTransaction utx;
    @Inject private LettoWeb lettoWeb;

    /** Wurzel des Baums, von getRoot beim ersten Aufruf erzeugt */
    private CategoryTreeNode root;
    /** im Baum ausgewählter Knoten */
    private TreeNode selectedNode;
    /** Kategorie des ausgewählten Knotens */
    private Category category;

    /** @return die Wurzel des Kategoriebaums mit den Fragenanzahlen aus QuestionCount */
    public CategoryTreeNode getRoot() {
        // If there is no root category, the method returns null and leaves root unset, so each
        // later call runs the query again.
        if (root == null) {
            Category c = em.createNamedQuery("Category.findRoot", Category.class).getResultStream().findFirst().orElse(null);
            if (c == null) return null;
            root = node(c, QuestionCount.getRootElement(em, c, null), null);
        }
        return root;
    }

    /**
     * Recurses through the subcategories, passing the new node as the parent of each child.
     */
    private CategoryTreeNode node(Category c, QuestionCount.CatTreeElement count, CategoryTreeNode parent) {
        List<TreeNode> children = new ArrayList<>();
        // Negative counts are clamped, so a count of -1 is shown as 0.
        CategoryTreeNode n = new CategoryTreeNode(c.getId(), c.getName(), parent == null ? null : parent.getId(), false, false,
                Math.max(count.getAnz(c), 0), Math.max(count.getSumAnz(c), 0), "", false, false, false, null, children, parent);
        for (Category ch : c.getCategories()) children.add(node(ch, count, n));
        return n;
    }

    /** wählt die im Baum angeklickte Kategorie aus */
    public void selectNode() {
        // The instanceof check skips a null selection; the category is then loaded fresh by id.
        if (selectedNode instanceof CategoryTreeNode)
            category = em.find(Category.class, ((CategoryTreeNode) selectedNode).getId());
    }

    /** wählt die Frage in der Kategorie im Baum aus */
    public void selectNodeQuestion(Category category, Question q) {
        this.category = category;
        // getRoot may rebuild the tree here. If the id is not found, selectedNode becomes null.
        selectedNode = find(getRoot(), category.getId());
        lettoWeb.setQ(q);
    }

    /** @return die ausgewählte Frage, die Frage in lettoWeb */
    public Question getQuestion() {
        return lettoWeb.getQ();
    }

    private CategoryTreeNode find(CategoryTreeNode n, int id) {
        // Depth-first search that returns the first node with the id. The cast holds because
        // node() adds only CategoryTreeNode children.
        if (n == null || n.getId() == id) return n;
        for (TreeNode ch : n.getChildren()) {
            CategoryTreeNode f = find((CategoryTreeNode) ch, id);
            if (f != null) return f;
        }
        return null;
    }

    /** kopiert die Frage aus dem Suchdialog in den Baum */
    public void copyQuestionFromSearchDial(Question q) {
        if (category == null) {
            Msg.err("Keine Kategorie ausgewählt", "Wählen Sie bitte im Kategoriebaum die Kategorie, in die die Frage kopiert wird");
            return;
        }
        try {
            utx.begin();
            // The target is loaded inside the transaction so that the copy is attached to a
            // managed category.
            Category ziel = em.find(Category.class, category.getId());
            Question kopie = q.clone();
            kopie.setId(0);
            // Each sub-question is rebuilt field by field; its answer list is a new list holding
            // the same answer objects.
            kopie.setSubQuestions(new ArrayList<>());
            for (SubQuestion sq : q.getSubQuestions()) {
                SubQuestion s = new SubQuestion();
                s.setName(sq.getName());
                s.setText(sq.getText());
                s.setMode(sq.getMode());
                s.setAntwortenMischen(sq.getAntwortenMischen());
                s.setGrade(sq.getGrade());
                s.setAnswers(new ArrayList<>(sq.getAnswers()));
                kopie.getSubQuestions().add(s);
            }
            // Moodle texts are recreated only after the copy is persisted, so each new text can
            // point to it.
            kopie.setMoodleTexte(new ArrayList<>());
            kopie.setQuestionComment(null);
            kopie.setCategories(new ArrayList<>(List.of(ziel)));
            em.persist(kopie);
            for (MoodleText t : q.getMoodleTexte()) {
                MoodleText tk = new MoodleText();
                tk.setQuestion(kopie);
                tk.setText(t.getText());
                em.persist(tk);
                kopie.getMoodleTexte().add(tk);
            }
            // Also adds the copy to the target's in-memory question list.
            ziel.getQuestionList().add(kopie);
            utx.commit();
            // Clearing root makes selectNodeQuestion rebuild the tree, so the counts include the
            // copy.
            root = null;
            selectNodeQuestion(ziel, kopie);
            Msg.info("Frage kopiert", kopie.getName() + " in " + ziel.getCategoryPath());
        } catch (Exception e) {
            Msg.err("Frage konnte nicht kopiert werden", e.toString());
        }
    }
}
