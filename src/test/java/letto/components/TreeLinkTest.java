/*
 * Builds an activity two folders deep under a teacher's class, a class and a school year, and
 * checks that TreeLink.getTreePath turns it into a chain of links from a nameless root through
 * Startseite, the school year, the class and the folders. It also checks that find looks up a link
 * by its path, and that setRoot mirrors the chain as a PrimeFaces tree.
 */
package letto.components;

import daten.database.Activity;
import daten.database.ActivityFolder;
import daten.database.Klasse;
import daten.database.LehrerKlasse;
import daten.database.Schuljahr;
import org.junit.jupiter.api.Test;
import org.primefaces.model.TreeNode;

import static org.junit.jupiter.api.Assertions.*;

/** The path of an activity as tree links and its PrimeFaces tree. */
class TreeLinkTest {

    /**
     * Links the activity to folder through a new ActivityFolder when folder is non-null; this is
     * how the test nests Test 1 under Tests under Mathe.
     */
    private static Activity activity(String name, Activity folder) {
        Activity a = new Activity();
        a.setName(name);
        if (folder != null) {
            ActivityFolder f = new ActivityFolder();
            f.setActivity(folder);
            a.setParentFolder(f);
        }
        return a;
    }

    @Test
    void pathRunsFromStartseiteThroughSchoolYearAndClassDownTheFolders() {
        Schuljahr sj = new Schuljahr();
        sj.setName("2023/24");
        Klasse k = new Klasse();
        k.setName("1a");
        k.setSchuljahr(sj);
        LehrerKlasse lk = new LehrerKlasse();
        lk.setKlasse(k);
        Activity top = activity("Mathe", null);
        top.setLehrerKlasse(lk);
        // Only the top activity carries the LehrerKlasse, so the school year and class in the path
        // can only come from walking up the folders to Mathe.
        Activity test = activity("Test 1", activity("Tests", top));

        TreeLink leaf = TreeLink.getTreePath(test);
        // Each name from Startseite down is followed by a semicolon, six names for six levels.
        assertEquals("Startseite;2023/24;1a;Mathe;Tests;Test 1;", leaf.toString());
        assertSame(test, leaf.getObject());
        TreeLink root = leaf;
        while (root.getParent() != null) root = (TreeLink) root.getParent();
        // Walking up from the leaf ends at a root with no name, one level above Startseite.
        assertNull(root.getName());
        // find takes the same semicolon-terminated form as toString; without the final semicolon
        // the class link is not found.
        assertSame(k, root.find("Startseite;2023/24;1a;").getO());
        assertNull(root.find("Startseite;2023/24;1a"));

        // Below the Root node come six levels (Startseite, year, class, Mathe, Tests, Test 1),
        // each with exactly one child, and the last holds the leaf TreeLink itself as data.
        TreeNode node = TreeLink.setRoot(root, true);
        assertEquals("Root", node.getData());
        for (int depth = 0; depth < 6; depth++) {
            assertEquals(1, node.getChildCount());
            node = node.getChildren().get(0);
        }
        assertSame(leaf, node.getData());
        assertTrue(node.isLeaf());
    }
}
