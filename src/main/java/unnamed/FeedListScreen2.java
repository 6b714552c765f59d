package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.List;

/**
 * A list component showing category structure.
 * 
 * <ul>
 * 	<li>Displays only categories and feeds in its current branch and hides other stuff.
 * 	<li>Don't delete or re-append nodes from a branch that is currently displayed.
 * </ul>
 */
public abstract class FeedListScreen2 extends List {
		
	/** 
	 * Root node to be shown.
	 */
	public TreeNode root = null;
	
	/**
	 * Constructor.
	 * 
	 * @param root
	 * @param title
	 */
	public FeedListScreen2(TreeNode root, String title) {
		
		super(title, List.IMPLICIT);
		
		if (root == null) {
			
			throw new NullPointerException("You must set root node!");
		
		}
		
		if (root.isLeaf()) {
			
			throw new IllegalArgumentException("Root must be a category!");
		
		}
		
		setFitPolicy(Choice.TEXT_WRAP_ON);
		
		this.root = root;
	
	}
	
	/**
	 * Displays the nodes supplied but looks only for CategoryNodes at this level.
	 * 
	 * @param category
	 * @throws ClassCastException
	 */
	public void showNode(TreeNode category)
	 throws ClassCastException {
		
		// A null or leaf node leaves the list and root unchanged.
		if (category == null || category.isLeaf()) {
			
			return;
		
		}
		
		// when moving up to the parent, select the node shown before
		boolean selectPrevious = category == root.getParent();
		
		Enumeration i = category.children();
		
		deleteAll();
		
		while (i.hasMoreElements()) {
			
			TreeNode childNode = (TreeNode) i.nextElement();
			
			// linking appends at the end
			append(childNode.getName(), childNode.getIcon());
			
			// root still holds the branch shown before this call, so the entry for that branch is
			// selected when moving up. Reassigning root before the loop would break this.
			if (selectPrevious && childNode == root) {
				
				setSelectedIndex(size() - 1, true);
				
			}
		
		}
		
		// Records the shown branch so the next call can tell a move up to its parent.
		root = category;
		
	}
	
}
