package melnoRa;

import org.primefaces.model.TreeNode;

/**
 * <h1>Zustand für Copy/Paste in Baumansichten</h1>
 * <p>
 *   from: Knoten, von dem kopiert bzw. ausgeschnitten wurde<br/>
 *   copyObject: das kopierte Objekt<br/>
 *   cut: gibt an, ob ausgeschnitten statt kopiert wurde<br/>
 * </p>
 */
public class CopyObject {
  /**
   * Holds what a later paste needs: the source node, the copied object and whether it was a cut.
   * No field is checked for null.
   */
  private TreeNode from;
  private boolean cut = false;
  private Object copyObject;

  public CopyObject(TreeNode from, Object copyObject, boolean cut) {
    this.from = from;
    this.copyObject = copyObject;
    this.cut = cut;
  }

  public TreeNode getFrom() {
    return from;
  }

  public void setFrom(TreeNode from) {
    this.from = from;
  }

  public boolean isCut() {
    return cut;
  }

  public void setCut(boolean cut) {
    this.cut = cut;
  }

  public Object getCopyObject() {
    return copyObject;
  }

  public void setCopyObject(Object copyObject) {
    this.copyObject = copyObject;
  }


}
