/*
 * Checks that a category node takes its children from its categories list, and its equality and
 * hash code from the id alone.
 */
package melnoRa.neu;

import org.junit.jupiter.api.Test;
import org.primefaces.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Category nodes of the PrimeFaces category tree. */
class CategoryTreeNodeTest {

    private static CategoryTreeNode node(int id, String name, CategoryTreeNode parent) {
        CategoryTreeNode n = new CategoryTreeNode(id, name, parent == null ? null : parent.getId(), true, false, 0, 0, "",
                true, true, true, 1, new ArrayList<>(), parent);
        // Links the new node into the parent's categories list, the list that getChildren and
        // isLeaf reflect.
        if (parent != null) parent.getCategories().add(n);
        return n;
    }

    @Test
    void childrenComeFromTheCategoriesAndEqualityFromTheId() {
        CategoryTreeNode root = node(1, "Mathe", null);
        CategoryTreeNode child = node(2, "Algebra", root);
        assertEquals(List.<TreeNode>of(child), root.getChildren());
        assertEquals(1, root.getChildCount());
        assertFalse(root.isLeaf());
        assertTrue(child.isLeaf());
        assertSame(root, child.getParent());
        assertSame(child, child.getData());
        // Same id 2 but another name and no parent, yet equal to child.
        CategoryTreeNode same = node(2, "anders", null);
        assertEquals(child, same);
        assertEquals(child.hashCode(), same.hashCode());
        assertNotEquals(child, root);
    }
}
