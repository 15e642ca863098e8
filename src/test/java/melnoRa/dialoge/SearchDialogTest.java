/*
 * Builds a root category with a source and a target child, puts one persisted question into the
 * source and wires a TreeBean and a SearchDialog to the same EntityManager through TestDb.bean.
 * The search is driven only through setters followed by doSearch, so each block sees the filters
 * the previous one left. Loading a hit moves the tree to the hit's category, and copying places
 * the copy in the category the tree has selected.
 */
package melnoRa.dialoge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import at.letto.dto.enums.QuestionType;
import daten.database.Category;
import daten.database.MoodleText;
import daten.database.Question;
import daten.database.TestDb;
import melnoRa.LettoWeb;
import melnoRa.neu.TreeBean;

/** The question search on letto_test, loading and copying a hit through the category tree */
class SearchDialogTest {

    /**
     * Unpersisted question with one MoodleText linked in both directions; callers hand the text to
     * TestDb.persist next to the question.
     */
    private static Question frage(String name, String text) {
        Question q = new Question();
        q.setName(name);
        q.setQuestionType(QuestionType.MoodleCalculated);
        MoodleText t = new MoodleText();
        t.setQuestion(q);
        t.setText(text);
        q.getMoodleTexte().add(t);
        return q;
    }

    @Test
    void searchLoadAndCopy() throws Exception {
        EntityManager em = TestDb.em();
        Category root = new Category(), quelle = new Category(), ziel = new Category();
        root.setName("Suche");
        quelle.setName("Quelle");
        quelle.setParent(root);
        ziel.setName("Ziel");
        ziel.setParent(root);
        Question q = frage("Spannungsteiler", "U2 = U*R2/(R1+R2)");
        q.getCategories().add(quelle);
        quelle.getQuestionList().add(q);
        // Each entity comes after the ones it references: the categories before their question,
        // the question before its text.
        TestDb.persist(root, quelle, ziel, q, q.getMoodleTexte().get(0));

        TreeBean tree = TestDb.bean(new TreeBean(), "em", em, "utx", TestDb.utx(em), "lettoWeb", new LettoWeb());
        SearchDialog search = TestDb.bean(new SearchDialog(), "em", em, "tree", tree);
        search.init();
        search.setMarkierung("Keine Einschränkung");
        search.doSearch();
        assertNull(search.getResult(), "all fields empty: no search");

        search.setTitle("teiler");
        search.setCategory("Quelle");
        search.doSearch();
        assertEquals(List.of(q), search.getResult());
        search.setMarkierung("Kontrollierte Fragen");
        search.doSearch();
        assertTrue(search.getResult().isEmpty(), "the question has no marking");
        search.setMarkierung("Ohne Markierung");
        search.setTitle("");
        search.doSearch();
        assertEquals(List.of(q), search.getResult(), "the marking alone");

        Question andere = frage("Ohmsches Gesetz", "U = R*I");
        TestDb.persist(andere, andere.getMoodleTexte().get(0));
        // The new question lies in no category and matches neither term, while q matches by its
        // title alone, so the OR of the terms yields only q.
        search.setLogik(SearchDialog.Logik.ODER);
        search.setCategory("");
        search.setTitle("teiler");
        search.setText("xyz");
        search.doSearch();
        assertEquals(List.of(q), search.getResult(), "ODER joins the terms, not the question types");
        search.setText("");
        search.setLogik(SearchDialog.Logik.UND);
        search.setCategory("Quelle");
        search.setMarkierung("Keine Einschränkung");

        search.copyQuestion(q);   // no category selected yet: nothing is copied
        assertTrue(ziel.getQuestionList().isEmpty());
        search.loadQuestion(q);
        assertSame(q, tree.getLettoWeb().getQ());
        assertSame(quelle, tree.getCategory());

        tree.setCategory(ziel);
        search.copyQuestion(q);
        // Reloads the target from the database so that its question list shows the copy that
        // copyQuestion stored.
        em.refresh(ziel);
        Question kopie = ziel.getQuestionList().get(0);
        assertNotEquals(q.getId(), kopie.getId());
        assertEquals("Spannungsteiler", kopie.getName());
        assertEquals("U2 = U*R2/(R1+R2)", kopie.getMoodleTexte().get(0).getText());
        // After copying, the tree has the copy selected, not the original.
        assertSame(kopie, tree.getQuestion());
    }
}
