/*
 * Builds a four-category tree holding three questions, persists it and checks the own and summed
 * question counts that QuestionCount.getRootElement computes for each category.
 */
package melnoRa.neu;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import daten.database.Category;
import daten.database.Question;
import daten.database.TestDb;

/** The question counts of QuestionCount on a category tree in letto_test */
class QuestionCountTest {

    static Category category(String name, Category parent, int questions) {
        Category c = new Category();
        c.setName(name);
        c.setParent(parent);
        for (int i = 0; i < questions; i++) {
            Question q = new Question();
            q.setName(name + i);
            c.getQuestionList().add(q);
        }
        return c;
    }

    @Test
    void ownAndSumCounts() throws Exception {
        Category root = category("Wurzel", null, 0), et = category("ET", root, 2), gl = category("Grundlagen", et, 1), leer = category("Leer", root, 0);
        for (Category c : new Category[] { root, et, gl, leer }) {
            // Questions are persisted before their category, and the array order puts each parent
            // before its children.
            TestDb.persist(c.getQuestionList().toArray());
            TestDb.persist(c);
        }
        QuestionCount.CatTreeElement tree = QuestionCount.getRootElement(TestDb.em(), root, null);
        assertEquals(3, tree.getSumQuestions());
        assertEquals(2, tree.getAnz(et));
        assertEquals(3, tree.getSumAnz(et));
        assertEquals(1, tree.getSumAnz(gl));
        assertEquals(0, tree.getSumAnz(leer));
        // Path from the root down, each step as name (own/sum): the root has 0 own and 3 in all,
        // ET has 2 own plus the 1 of Grundlagen, giving 2/3, and Grundlagen has 1/1; the root
        // shows no name.
        assertEquals(" (0/3)/ET (2/3)/Grundlagen (1/1)", tree.getCatMap().get(gl.getId()).toString());
    }
}
