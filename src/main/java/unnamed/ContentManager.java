/*
 * Operations for reading, editing, moving, loading and deleting a tree of feed nodes rooted at
 * getRoot.
 */
package unnamed;

public interface ContentManager {

    TreeNode getRoot();

    void setRoot(TreeNode node);

    void importPredefined();

    boolean load();

    boolean remove(TreeNode node);

    TreeNode create(TreeNode parent, String name, String feedUrl);

    boolean update(TreeNode node, String name, String feedUrl);

    boolean move(TreeNode newParent, TreeNode node);

    boolean delete();
}
