package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A feed stored in the record store, with the id of its record.
 */
public class FeedType extends PodcastFeed implements CountProvider {

	/**
	 * The record id is kept beside the feed so its stored record can be found again; setRecordId
	 * replaces it.
	 */
	private int recordId;

	public FeedType(TreeNode parent, String name, Image icon, int recordId) {
		super(parent, name, icon);
		this.recordId = recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public int getRecordId() {
		return recordId;
	}
}
