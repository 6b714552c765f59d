/*
 * Entry for moving up one level in a file list, shown with the up icon. Its displayed name comes
 * from its parent FileNode rather than the ".." passed to super.
 */
package unnamed;

public class UpFolder
extends FileNode
{
	public UpFolder(TreeNode parent)
	{
		super(parent, "..");
		
		icon = ImageCache.getImage("/resources/up.png");
	}
	
	public String getName()
	{
		return ((FileNode)getParent()).getName();
	}
}
