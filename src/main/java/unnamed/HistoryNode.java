package unnamed;

import javax.microedition.lcdui.Image;

public class HistoryNode extends NamedNode {
	private static Image icon = ImageCache.getImage("/resources/history.png");
	
	public HistoryNode() {
		super(null, ResourceUtil.getString("history"), icon);
	}
}
