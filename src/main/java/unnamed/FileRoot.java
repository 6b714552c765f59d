package unnamed;

/**
 * @class FileRoot
 */
public class FileRoot extends FileNode {
	public FileRoot(TreeNode parent, String name) {
		super(parent, name);
		icon = ImageCache.getImage("/resources/drive.png");
	}

	public String getUrl() {
		return new StringBuffer().append("file:///").append(getName())
				.toString();
	}

}
