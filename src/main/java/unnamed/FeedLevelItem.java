package unnamed;

/**
 * A feed item associated with a counter.
 * 
 */
public class FeedLevelItem extends FeedEntry implements CountProvider {
	
	private int level;
	
	public FeedLevelItem(TreeNode parent, FeedItem feedItem, int count) {
		
		super(parent, feedItem, ImageCache.getImage("/resources/yellow-star.png"));
		
		level = count;
	
	}
	
	/**
	 * Returns the item counter level.
	 */
	public int getRecordId() {
		
		return level;
	
	}
	
	public String getName() {
		
		if (item == TreeFactory.EMPTY_ENTRY) {
			
			return ResourceUtil.getString("empty");
		
		} else {
			
			return super.getName();
		
		}
		
	}
	
}
