package unnamed;

public interface ContentManager {

    TreeNode getCurrent();

    void setCurrent(TreeNode node);

    void reload();

    boolean isDirty();

    boolean remove(TreeNode node);

    TreeNode create(TreeNode parent, String name, String feedUrl);

    boolean update(TreeNode node, String name, String feedUrl);

    boolean move(TreeNode target, TreeNode newParent);

    boolean isReady();
}
