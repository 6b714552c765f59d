/*
 * Builds a history node of ten placeholder slots, each sharing one static empty FeedItem2 with
 * record id -1, and detached empty entries.
 */
package unnamed;

/**
 * Creates placeholder history nodes
 * 
 */
public class TreeFactory {
	
	public static FeedItem2 EMPTY_ENTRY = new FeedItem2(null, "", "", "", null);
	
	public static HistoryNode createHistory() {
		
		HistoryNode history = new HistoryNode();
		for (int i = 0; i < 10; i++) {
			FeedLevelItem slot = new FeedLevelItem(history, EMPTY_ENTRY, -1);
			history.addChild(slot);
			slot.setParent(history);
		}
		
		return history;
	}
	
	public static FeedLevelItem createEmptyEntry(FeedEntry slot) {
		// Throws ClassCastException when slot is not a FeedLevelItem; the new entry keeps its
		// record id.
		FeedLevelItem item = (FeedLevelItem) slot;
		return new FeedLevelItem(null, EMPTY_ENTRY, item.getRecordId());
	}

}
