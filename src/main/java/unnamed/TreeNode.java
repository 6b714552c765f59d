/*
 * Contract for tree nodes: a parent link, indexed and enumerable children with add, remove and
 * lookup, a leaf test, a name and a settable icon, and TreeNodeListener registration.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public interface TreeNode {
	public TreeNode getParent();
	public void setParent(TreeNode n);
	
	public TreeNode getChild(int index);
	public void addChild(TreeNode n);
	public void removeChild(TreeNode n);
	public boolean isLeaf();
	
    public int indexOf(TreeNode n);
    
	public Enumeration children();
	
	public String getName();
	public Image getIcon();
	public void setIcon(Image icon);
	
	public void addListener(TreeNodeListener l);
	public void removeListener(TreeNodeListener l);
}
