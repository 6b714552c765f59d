/*
 * Leaf tree node for a file, holding a name and an icon that defaults to the cached file image.
 * buildPath appends the name to the parent's path with no separator added, and it needs the parent
 * to be a FileNode.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class FileNode2 extends BaseItem {
	
	private String name;
	
	private Image icon;
	
	{
		icon = ImageCache.getImage("/resources/file.png");
	}
	
	public FileNode2(TreeNode parent, String name) {
		super(parent);
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public Image getIcon() {
		return icon;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}
	
	public void setIcon(Image icon) {
		this.icon = icon;
	}
	
	public String buildPath() {
		String folder = ((FileNode) getParent()).buildPath();
		return new StringBuffer().append(folder).append(getName()).toString();
	}
}
