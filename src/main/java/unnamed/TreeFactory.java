package unnamed;

/**
 * Creates placeholder history nodes
 * 
 */
public class TreeFactory {
	
	public static FeedItem2 EMPTY_ENTRY = new FeedItem2(null, "", "", "", null);
	
	public static HistoryNode createTree() {
		
		HistoryNode history = new HistoryNode();
		for (int i = 0; i < 10; i++) {
			FeedLevelItem items = new FeedLevelItem(history, EMPTY_ENTRY, -1);
			history.addChild(items);
			items.setParent(history);
		}
		
		return history;
	}
	
	public static FeedLevelItem copyNode(FeedEntry node) {
		FeedLevelItem item = (FeedLevelItem) node;
		return new FeedLevelItem(null, EMPTY_ENTRY, item.getRecordId());
	}

}
