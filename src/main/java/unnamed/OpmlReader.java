/*
 * Builds a node tree from an OPML stream. Each outline element becomes a feed node when it carries
 * a url and a folder node otherwise, nested under the enclosing outline. parse walks the pull
 * events, descending into each new node on a start tag and going back to its parent on the
 * matching end tag. currentNode must hold the target parent before parse is called, and parsing
 * stops early once the calling thread is no longer registered in ThreadRegistry.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * OPML Deserializer (no RSS) is a Task
 */
public abstract class OpmlReader extends EventSource implements Task {
	
	private static Logger log = Logger.getLogger("net.sysarel.feedreader.opml.AOpmlReader");
	
	/**
	 * Moves down and up with the outline nesting; after a balanced document it is back at the node
	 * it started from.
	 */
	public TreeNode currentNode;
	
	public void parse(InputStream input, String encoding) throws XmlPullParserException, IOException {
		
		XmlPullParser xmlParser = new XmlPullParser();
		xmlParser.setInput(input, encoding);
		
		int eventType = xmlParser.next();
		
		while (eventType != XmlPullParser.END_DOCUMENT && ThreadRegistry.isRegistered(Thread.currentThread())) {
		
			if (eventType == XmlPullParser.START_TAG) {
				
				if ("outline".equals(xmlParser.getName())) {
					
					currentNode = readOutline(xmlParser, currentNode);
					
				}
				
			} else if (eventType == XmlPullParser.END_TAG) {
				
				log.info("End tag...");
				if ("outline".equals(xmlParser.getName())) {
					
					// An empty outline element still yields both a start and an end event, so the
					// depth stays balanced.
					currentNode = currentNode.getParent();
					
				}
				
			}
			
			eventType = xmlParser.next();
		
		}
						
	}
	
	/**
	 * Reads one outline node from the stream and adds it to the parent.
	 * 
	 * @param parser Stream parser.
	 * @param parent Node the new outline is added to.
	 * @return The feed or folder node created for the outline.
	 * @throws XmlPullParserException 
	 * @throws IOException
	 */	
	private static TreeNode readOutline(final XmlPullParser parser, final TreeNode parent)
		throws XmlPullParserException, IOException {
		
		TreeNode node = null;
		
		// Used when the outline has neither a text nor a title attribute.
		String name = ResourceUtil.getString("unknown");
		
		String overrideName = null;
		
		boolean isFeed = true;
		
		boolean hasUrl = false;
		
		String url = null;
		
		int attrCount = parser.getAttributeCount();
		
		for (int i = 0; i < attrCount; i++) {
			
			String attrName = parser.getAttributeName(i).trim();
			
			String attrValue = parser.getAttributeValue(i).trim();			
						
			// Names and values are trimmed. A title attribute wins over text whatever their order,
			// and xmlUrl or url makes the outline a feed.
			if ("text".equals(attrName)) {
				name = attrValue;
			} else if ("xmlUrl".equals(attrName) || "url".equals(attrName)) {
				hasUrl = true;
				url = attrValue;
			} else if ("type".equals(attrName)) {
				if ("rss".equals(attrValue) || "link".equals(attrValue)) {
					isFeed = true;
				}
			} else if ("title".equals(attrName)) {
				overrideName = attrValue;
			}
						
		}
		
		if (overrideName != null) {
			name = overrideName;
		}
		
		if (isFeed && hasUrl) {
			
			node = new PodcastFeed(parent, name, ImageCache.getImage("/resources/feed.png"));
			parent.addChild(node);
			((PodcastFeed) node).setUrl(url);
			
		} else {
			
			node = new FolderNode(parent, name, ImageCache.getImage("/resources/folder.png"));
			parent.addChild(node);
		
		}
		
		return node;
	
	}	
	
}
