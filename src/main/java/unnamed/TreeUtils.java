package unnamed;

public class TreeUtils {

  public static FolderNode createDefaultItem() {
    FolderNode item = new FolderNode(null,
                                     AppConstants.appTitle,
                                     ImageCache.getImage("/resources/icon.png"));
    return item;
  }

  public static void detach(TreeNode node) {
    TreeNode tmpParent = node.getParent();
    if (tmpParent != null) {
      node.setParent(null);
      tmpParent.removeChild(node);
    }

  }

  public static void attach(TreeNode expectedParent, TreeNode expectedChild) {
    if (expectedParent != null && expectedChild != null) {
      expectedChild.setParent(expectedParent);
      expectedParent.addChild(expectedChild);
    }
  }

}
