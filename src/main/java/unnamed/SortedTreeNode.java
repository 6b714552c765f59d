package unnamed;

import java.util.Enumeration;

/**
 * Parent class for all tree entries which should be kept in alphabetical order.
 */
public abstract class SortedTreeNode extends AbstractCategory {
    private Logger log = Logger.getLogger("net.sysarel.tree.feed.ASortedFeedCategory");

    public SortedTreeNode(final TreeNode parent, final String name) {
        super(parent, name);
    }

    /**
     * A child already present, as found by indexOf, is ignored. Listeners get the insertion index,
     * which is -1 when the child was appended to an empty list.
     */
    public void addChild(final TreeNode newItem) {
        if (children.indexOf(newItem) == -1) {
            // Get the insertion point
            final int insPt = findInsertIndex(newItem);

            // Is this the right spot?
            if (insPt == -1) {
                // Nope, append
                children.addElement(newItem);
            } else {
                // Cram it in
                children.insertElementAt(newItem, insPt);
            }

            // Allow listeners to add handlers
            if (this.listeners != null) {
                final Enumeration enumeration = this.listeners.elements();

                while (enumeration.hasMoreElements()) {
                    ((TreeNodeListener) enumeration.nextElement()).itemAdded(newItem, insPt);
                }
            }
        }
    }

    /**
     * Binary search over children, which must already be in compareNodes order. Returns -1 only
     * when there are no children. A child with an equal name gets the matching index, so it goes
     * before that entry. Example: children a, c, e and new d probe 1, 2, then 1 again; the search
     * converges after a low move and returns 2.
     */
    private int findInsertIndex(final TreeNode newChild) {
        int result;

        int maxItem = getChildCount();

        // Special case
        if (maxItem == 0) {
            return -1;
        }

        // Do a simple binary search
        int minItem = 0;
        int testPos = maxItem / 2;
        TreeNode testItem;
        boolean testLow = false;

        while (true) {
            testItem = (TreeNode) children.elementAt(testPos);

            // Check if the new item goes above or below
            int testResult = compareNodes(testItem, newChild);

            // Should this go above or below?
            if (testResult < 0) {
                // Remember that this item has to go above testpos
                minItem = testPos;
                testLow = true;
            } else if (testResult > 0) {
                // Place the next element
                maxItem = testPos;
                testLow = false;
            } else {
                // Bang on
                result = testPos;
                break;
            }

            // Get the next sampling point
            int newTestPos = minItem + ((maxItem - minItem) / 2);

            // Did we converge?
            if (testPos == newTestPos) {
                // Yes, set the position
                result = testPos;

                // Adjust according to last move
                if (testLow) {
                    result = testPos + 1;
                }

                break;
            }

            // Try again
            testPos = newTestPos;
        }

        return result;
    }

    /**
     * A folder compared with a feed or the search-results folder sorts first, and a feed compared
     * with a folder sorts last. All other pairs compare lowercased names.
     */
    private static int compareNodes(final TreeNode a, final TreeNode b) {
        int result;

        // Let feeds come after the folders
        if ((a instanceof FolderNode) && (b instanceof PodcastFeed)) {
            return -1;
        }

        if ((a instanceof FolderNode) && (b instanceof SearchResultsFolder)) {
            return -1;
        }

        if ((a instanceof PodcastFeed) && (b instanceof FolderNode)) {
            return 1;
        }

        // Compare the names
        String eName = a.getName().toLowerCase();
        String tName = b.getName().toLowerCase();

        result = eName.compareTo(tName);

        return result;
    }
}
