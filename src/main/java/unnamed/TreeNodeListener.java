package unnamed;

/**
 * Defines how a listener, for children nodes, should act to certain events.
 */
public interface TreeNodeListener {
    /**
     * pos is the child's index; SortedTreeNode passes -1 when it appended to an empty list.
     */
    public void itemAdded(final TreeNode item, final int pos);

    public void itemRemoved(final TreeNode item, final int pos);

    public void itemChanged(final TreeNode item, final int pos);
}
