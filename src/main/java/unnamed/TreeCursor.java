package unnamed;

/**
 * @interface TreeCursor
 */
public interface TreeCursor {

	public TreeNode current();

	public boolean isSameNode(TreeNode cursor, TreeNode node);

	public void moveUp();

	public boolean hasNext();
}
