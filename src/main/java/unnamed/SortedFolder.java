/*
 * Folder node that keeps its children sorted as they are added: an up-folder entry first, FileNode
 * entries before FileNode2 entries, and otherwise by case-insensitive name.
 */
package unnamed;

public abstract class SortedFolder extends AbstractCategory {
	private Logger log = Logger.getLogger("net.sysarel.tree.fs.ASortedFS");
    
	public SortedFolder(TreeNode parent, String name) {
		super(parent, name);
	}
	
	/**
     * Add a child
     *
     * @param child The child
     */
    public void addChild(TreeNode child) {
        // A child already in the vector, by indexOf, is not added again.
        if (children.indexOf(child) == -1) {
            int idx = findInsertIndex(child);
            
            if (idx == -1)
                children.addElement(child);
            else
                children.insertElementAt(child, idx);
        }
    }
    
    /**
     * Binary search over the sorted children. It returns -1 for an empty list, meaning append, the
     * index of a node that compares equal, meaning insert before it, or the slot after the last
     * smaller node. With [a, c] and b: idx 1, c > b so high = 1 and idx becomes 0; a < b so low =
     * 0, the next index is still 0, and 1 is returned, giving [a, b, c].
     */
    private int findInsertIndex(TreeNode child) {
        int size = children.size();
        if (size==0) 
            return -1;
            
        int low = 0;
        int high = size;
        boolean movedUp = false;
        int idx = size/2;
        
        while (true) {
            TreeNode n = (TreeNode)children.elementAt(idx);
            
            long diff = compareNodes(n, child);
                    
            if (diff < 0) {
                low = idx;
                movedUp = true;
            }
           	else if (diff > 0) {
                high = idx;
                movedUp = false;
            }
            else
                return idx;
            
            // Compute next idx to test on
            int next = low + (high-low)/2;
            if (idx == next) {
                return (movedUp ? idx+1 : idx);
            }
            else
                idx = next;
        }
    }
    
    private static int compareNodes(TreeNode a, TreeNode b) {
    	if (a instanceof UpFolder) return -1;
    	else if (b instanceof UpFolder) return 1;
    	else if (a instanceof FileNode && b instanceof FileNode2) return -1;
    	else if (a instanceof FileNode2 && b instanceof FileNode) return 1;
        else return a.getName().toLowerCase().compareTo(b.getName().toLowerCase());
    }
}
