/*
 * Small helpers to build the root folder and to link or unlink tree nodes, keeping each node's
 * parent link and its parent's child list in step.
 */
package unnamed;

public class TreeUtils {

  public static FolderNode createRoot() {
    return new FolderNode(null,
                          AppConstants.appTitle,
                          ImageCache.getImage("/resources/icon.png"));
  }

  /**
   * A node without a parent is left untouched.
   */
  public static void detach(TreeNode node) {
    TreeNode parent = node.getParent();
    if (parent != null) {
      node.setParent(null);
      parent.removeChild(node);
    }

  }

  /**
   * Null arguments do nothing; a child that still has a parent is not removed from it, so detach
   * it first when moving it.
   */
  public static void attach(TreeNode parent, TreeNode child) {
    if (parent != null && child != null) {
      child.setParent(parent);
      parent.addChild(child);
    }
  }

}
