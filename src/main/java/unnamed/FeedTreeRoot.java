/*
 * Singleton top of the file-system tree. It mirrors the device's file roots as FileRoot children
 * and listens to FileSystemRootWatcher so that roots are added or removed as they appear and
 * disappear. The root node itself has an empty name and no icon.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.file.FileSystemListener;
import javax.microedition.lcdui.Image;

public class FeedTreeRoot extends AbstractCategory implements RootListener {
	/**
	 * Separate FileRoot with no parent and an empty name, not one of the singleton's children.
	 */
	public static final FileRoot rootNode = new FileRoot(null, "");
	private static FeedTreeRoot instance = null;
	
	private FeedTreeRoot() {
		super(null, "");
		
		children = new Vector<TreeNode>();
		
		FileSystemRootWatcher watcher = FileSystemRootWatcher.getInstance();
		
        watcher.addListener(this);

        for (Enumeration e = watcher.getRoots(); e.hasMoreElements();) {
        	String s = (String)e.nextElement();
        	TreeNode n = new FileRoot(this, s);
            addChild(n);
		}
	}
	
	/**
	 * The first call builds the instance, which registers it with the watcher and adds the roots
	 * present at that moment; later calls return the same object.
	 */
	public static FeedTreeRoot getInstance() {
			if (instance == null)
				instance = new FeedTreeRoot();
			return instance;
	}

	public String getName() {
		return "";
	}

	public Image getIcon() {
		return null;
	}

	public void rootChanged(int type, String root) {
		switch (type) {
		case FileSystemListener.ROOT_ADDED:
			TreeNode n = new FileRoot(this, root);
			instance.addChild(n);
            break;
        case FileSystemListener.ROOT_REMOVED:
        	// Removes only the first child whose name equals the reported root, then returns.
        	for (int i=0;i<children.size();i++){
        		FileRoot r = (FileRoot)children.elementAt(i);
        		if(r.getName().equals(root)) {
        			children.removeElement(r);
        			return;
        		}
        	}
        	break;
		}
	}
}
