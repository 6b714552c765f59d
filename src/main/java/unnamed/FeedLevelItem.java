/*
 * Tree entry that wraps a feed item with a star icon and keeps a record id; getName shows a
 * localized empty label for the shared empty entry.
 */
package unnamed;

/**
 * A feed item associated with a counter.
 * 
 */
public class FeedLevelItem extends FeedEntry implements CountProvider {
	
	private int recordId;
	
	public FeedLevelItem(TreeNode parent, FeedItem feedItem, int recordId) {
		
		super(parent, feedItem, ImageCache.getImage("/resources/yellow-star.png"));
		
		this.recordId = recordId;
	
	}
	
	/**
	 * Returns the record id.
	 */
	public int getRecordId() {
		
		return recordId;
	
	}
	
	public String getName() {
		
		// Checked by reference against the shared sentinel.
		if (item == TreeFactory.EMPTY_ENTRY) {
			
			return ResourceUtil.getString("empty");
		
		} else {
			
			return super.getName();
		
		}
		
	}
	
}
