/*
 * A PodcastFeed node with no parent, the localized history title and a fixed icon.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class HistoryNode extends PodcastFeed {
	private static Image icon = ImageCache.getImage("/resources/history.png");
	
	public HistoryNode() {
		super(null, ResourceUtil.getString("history"), icon);
	}
}
