/*
 * Declares getting the history node, replacing an entry in a slot, initializing and deleting.
 */
package unnamed;

/**
 * @interface TreeCursor
 */
public interface TreeCursor {

	public TreeNode getHistory();

	public boolean replaceEntry(TreeNode slot, TreeNode entry);

	public void initialize();

	public boolean delete();
}
