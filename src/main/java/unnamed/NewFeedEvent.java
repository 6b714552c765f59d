/*
 * Event item carrying the FeedInfo2 given at construction, returned unchanged by getFeedInfo.
 */
package unnamed;

public class NewFeedEvent extends Item2 {
	private Logger log = Logger.getLogger("net.sysarel.feedreader.event.NewFeedEvent");
    private FeedInfo2 feedInfo;
    
    public FeedInfo2 getFeedInfo() {
        return feedInfo;
    }

    public NewFeedEvent(FeedInfo2 feedInfo) {
        this.feedInfo = feedInfo;
    }
}
