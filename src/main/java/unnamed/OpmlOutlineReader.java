/*
 * Imports an OPML outline into the feed tree. The constructor adds a new folder under the tree
 * root, named after the target feed, and parse mirrors the outline nesting beneath it. Each
 * outline start tag creates a feed or folder node under the current node and descends into it.
 * Each outline end tag climbs back to the parent, so every outline, leaf or not, is entered and
 * left once. The current position is a static field, shared by all instances.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class OpmlOutlineReader extends FeedParser {
	
	private static Logger log = Logger
			.getLogger("net.sysarel.feedreader.opml.impl.URLOpmlReader");
	
	/** The folder at the current position. */
	private static TreeNode currentFolder;

	public OpmlOutlineReader(XmlPullParser feedSource, PodcastFeed targetFeed) {
		super(feedSource, targetFeed);
		ContentManager contentManager = ServiceLocator.getFeeds();
		TreeNode top = contentManager.getRoot();

		currentFolder = new FolderNode(top, targetFeed.getName());
		currentFolder.setIcon(ImageCache.getImage("/resources/folder-mem.png"));
		currentFolder.setParent(top);
		top.addChild(currentFolder);
	}

	public void parse() throws XmlPullParserException, IOException {
		// Parsing starts with next(), so the event the parser stands on when parse is called is
		// not examined.
		int eventType = feedSource.next();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("outline".equals(feedSource.getName())) {
					currentFolder = parseOutline(feedSource, currentFolder);
				}
				break;
			case XmlPullParser.END_TAG:
				// Empty outline elements still yield an end tag event, which keeps the climb
				// balanced with the descent. For example, an outline holding one feed outline ends
				// with the current node back at the import folder.
				if ("outline".equals(feedSource.getName())) {
					currentFolder = currentFolder.getParent();
				}
			}
			eventType = feedSource.next();
		}
	}

	/**
	 * Parse the outline attributes.
	 */
	private static TreeNode parseOutline(XmlPullParser parser,
			TreeNode parentFolder) throws XmlPullParserException, IOException {
		boolean isFeed = false;
		boolean hasXMLUrl = false;
		String text = null;
		String xmlUrl = null;
		String titleAttrib = null;

		// The node is named by the localized unknown string unless a text or title attribute is
		// present. title wins over text when both are given.
		text = ResourceUtil.getString("unknown");
		// isFeed is already true here, so the type attribute never changes the outcome. The node
		// kind depends only on whether an xmlUrl or url attribute was seen; attribute names are
		// case-sensitive.
		isFeed = true;
		String attValue = null;
		String attName = null;

		int length = parser.getAttributeCount();
		for (int i = 0; i < length; i++) {
			attName = parser.getAttributeName(i).trim();
			attValue = parser.getAttributeValue(i).trim();
			if ("text".equals(attName)) {
				text = attValue;
			} else if ("xmlUrl".equals(attName) || "url".equals(attName)) {
				hasXMLUrl = true;
				xmlUrl = attValue;
			} else if ("type".equals(attName)) {
				if ("rss".equals(attValue) || "link".equals(attValue)) {
					isFeed = true;
				}
			} else if ("title".equals(attName)) {
				titleAttrib = attValue;
			}
		}

		if (titleAttrib != null) {
			text = titleAttrib;
		}

		// A feed node becomes the new current node even though it is a leaf; its end tag moves
		// back to the parent.
		if (isFeed && hasXMLUrl) {
			PodcastFeed podcastFeed = new PodcastFeed(parentFolder, text, ImageCache.getImage("/resources/feed.png"));
			parentFolder.addChild(podcastFeed);
			podcastFeed.setUrl(xmlUrl);
			return podcastFeed;
		}

		FolderNode childFolder = new FolderNode(parentFolder, text, ImageCache.getImage("/resources/folder.png"));
		parentFolder.addChild(childFolder);
		return childFolder;
	}
}
