/*
 * Sorted folder node whose constructors create empty child and listener vectors; if no icon is
 * given it uses the cached folder image.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Konkreter ordner Knoten
 */
public class FolderNode extends SortedTreeNode {
	
	public FolderNode(TreeNode parent, String name, Image icon) {
		super(parent, name);
		this.icon = icon;
		children = new Vector();
		listeners = new Vector(2);
	}	
	
	public FolderNode(TreeNode parent, String name) {
		this(parent, name, ImageCache.getImage("/resources/folder.png"));
	}
}
