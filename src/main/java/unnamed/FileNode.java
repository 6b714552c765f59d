package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * A folder of the device's file system; its content is listed on first use.
 */
public class FileNode extends SortedFolder {

	private boolean listed = false;

	public FileNode(TreeNode parent, String name) {
		super(parent, name);
		children = new Vector();
		icon = ImageCache.getImage("/resources/folder.png");
	}

	/**
	 * Returns the url of this folder, ending in a slash.
	 */
	public String buildPath() {
		String path = (parent instanceof FileNode) ? ((FileNode) parent)
				.buildPath() : "file:///";
		path = path + name;
		return path.endsWith("/") ? path : path + "/";
	}

	public Enumeration children() {
		if (!listed) {
			listed = true;
			list();
		}
		return super.children();
	}

	/**
	 * Adds the up folder, the sub folders, the OPML files and the other files.
	 */
	private void list() {
		addChild(new UpFolder(this));
		FileConnectionWrapper folder = null;
		try {
			folder = new FileConnectionWrapper(buildPath(), Connector.READ);
			for (Enumeration e = folder.list(); e.hasMoreElements();) {
				String entry = (String) e.nextElement();
				if (entry.endsWith("/")) {
					addChild(new FileNode(this, entry));
				} else if (entry.toLowerCase().endsWith(".opml")) {
					addChild(new OpmlNode(this, entry));
				} else {
					addChild(new FileNode2(this, entry));
				}
			}
		} catch (IOException e) {
		} finally {
			MediaUtils.closeQuietly(folder);
		}
	}
}
