package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A feed stored in the record store; its count is its record id.
 */
public class FeedType extends PodcastFeed implements CountProvider {

	private int count;

	public FeedType(TreeNode parent, String name, Image icon, int count) {
		super(parent, name, icon);
		this.count = count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
