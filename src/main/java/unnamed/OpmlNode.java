/*
 * File tree node that shows the OPML icon, loaded from the image cache into a static field.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class OpmlNode extends FileNode2 {

    private static Image icon = null;

    static {
        icon = ImageCache.getImage("/resources/opml.png");
    }

    public OpmlNode(TreeNode parent, String name) {
        super(parent, name);
        icon = ImageCache.getImage("/resources/opml.png");
    }

    public Image getIcon() {
        return icon;
    }
}
