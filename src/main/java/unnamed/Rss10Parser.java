/*
 * Reads an RSS 1.0 document from a positioned pull parser into channel details and feed items. The
 * state field tells whether start tags belong to the channel, an item or the image. A channel,
 * item or image start tag at the top switches state; the next start tag hands the item or image to
 * parseItem or parseImage, which read up to its end tag and reset state to FEED_STATE. The first
 * item fires a NewFeedEvent with the channel, and each item is delivered in a TargetAction event.
 * Parsing stops at end of document, when the thread is unregistered, or when matchesIndex accepts
 * the item count.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * RSS 1.0 parser.
 */
public class Rss10Parser extends FeedParser {
	
	private Logger log = Logger.getLogger("net.sysarel.feedreader.xml.impl.RSS_10");	
	
	/**
	 * An instance field starting at FEED_STATE; parse does not reset it, so its value carries over
	 * between calls.
	 */
	private int state = 0;
	
	private final static int FEED_STATE = 0;
	
	private final static int CHANNEL_STATE =  1;
	
	private final static int ITEM_STATE = 2;
	
	private final static int IMAGE_STATE = 3;	
	
	public Rss10Parser(XmlPullParser feedSource, PodcastFeed targetFeed) {
		
		super(feedSource, targetFeed);
		
	}

	public void parse() throws XmlPullParserException, IOException {
		
		FeedInfo channel = new FeedInfo();
		
		FeedItem2 item = null;
		
		boolean firstTime = true;
		
		String tagname = null;
		
		String txt = null;
		
		ChannelItem picture = null;
		
		// Starts from the parser's current event, so feedSource must already have its input set.
		int event = feedSource.getEventType();
		
		int itemCount = 0;
		
		while (event != XmlPullParser.END_DOCUMENT && ThreadRegistry.isRegistered(Thread.currentThread())) {
						
			if (event == XmlPullParser.START_TAG) {
				
				tagname = feedSource.getName();
				
				if (state == FEED_STATE) {
					
					// Tag names match case-insensitively, bare or with any prefix, e.g. 'Channel',
					// 'rdf:channel' and 'x:CHANNEL' all count.
					if (tagname.toLowerCase().equals("channel") || tagname.toLowerCase().endsWith(":channel")) {
						
						state = CHANNEL_STATE;
						
						
					} else if (tagname.toLowerCase().equals("image") || tagname.toLowerCase().endsWith(":image")) {
						
						state = IMAGE_STATE;
						
					} else if (tagname.toLowerCase().equals("item") || tagname.toLowerCase().endsWith(":item")) {
						
						state = ITEM_STATE;
					
					}
					
				} else if (state == CHANNEL_STATE) {

					// Consumes the event after the tag; only a TEXT event there is taken, trimmed,
					// as the value. Other channel tags are passed over.
					event = feedSource.next();
					
					if (tagname.toLowerCase().equals("title") || tagname.toLowerCase().endsWith(":title")) {
						
						txt = null;
						
						if (event == XmlPullParser.TEXT) {
							
							txt = feedSource.getText();
							
							channel.setTitle(txt.trim());
						
						}

					} else if (tagname.toLowerCase().equals("link") || tagname.toLowerCase().endsWith(":link")) {
						
						txt = null;
						
						if (event == XmlPullParser.TEXT) {
							
							txt = feedSource.getText();
							
							channel.setLink(txt.trim());
						
						}
												
					} else if (tagname.toLowerCase().equals("description") || tagname.toLowerCase().endsWith(":description")) {
						
						txt = null;
						
						if (event == XmlPullParser.TEXT) {
							
							txt = feedSource.getText();
							
							channel.setDescription(txt.trim());
						
						}
												
					}
									
				} else if (state == ITEM_STATE) {
					
					// The channel is announced once, just before the first item, so that event
					// holds only channel details seen earlier.
					if (firstTime) {
						
						fireEvent(new NewFeedEvent(channel));
						
						firstTime = false;
						
					}
					
					// Reached on the first start tag after an item tag, usually its first child,
					// which parseItem takes as its opening event.
					item = new FeedItem2(targetFeed);
					
					parseItem(event, tagname, item);
					
					// Checked with the count of items delivered so far; when it accepts, a
					// CancelledEvent is fired and this item is not delivered.
					if (matchesIndex(itemCount, false)) {
						
						fireEvent(new CancelledEvent());
						
						break;
						
					}
					
					itemCount++;

					fireEvent(new TargetAction(item));
									
				} else if (state == IMAGE_STATE) {
					
					// As with items, the image's first child start tag triggers parseImage, and
					// the result is attached to the channel.
					picture = new ChannelItem();
					
					parseImage(event, tagname, picture);
					
					channel.setImage(picture);
				
				}
			
			} else if (event == XmlPullParser.END_TAG) {
								
				tagname = feedSource.getName();
				
				// Leaving the channel returns to FEED_STATE, so the items that RSS 1.0 places
				// after it are recognized.
				if (tagname.toLowerCase().equals("channel") || tagname.toLowerCase().endsWith(":channel")) {
					
					state = FEED_STATE;
					
				} else if (tagname.toLowerCase().endsWith(":rdf")) {
					
				}
													
			}
			
			event = feedSource.next();
			
		} // END WHILE
						
	}
	
	/**
	 * Parses a RSS item up to its end tag.
	 * 
	 * @param event Current event type.
	 * @return The event type at the item's end tag.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private int parseItem(int event, String tagname, FeedItem2 targetItem)
		throws XmlPullParserException, IOException {
		
		String txt = null;
		
		boolean parsing = true;
				
		// Runs until the item's end tag. Title, link and description children fill targetItem, and
		// a later match overwrites an earlier one, e.g. a dc:title after a title also matches
		// ':title'.
		while (parsing) {
			
			if (event == XmlPullParser.START_TAG) {
				
				tagname = feedSource.getName();
				
				event = feedSource.next();
				
				if (tagname.toLowerCase().equals("title") || tagname.toLowerCase().endsWith(":title")) {
					
					txt = null;
					
					if (event == XmlPullParser.TEXT) {
						
						txt = feedSource.getText();
						
						targetItem.setTitle(txt.trim());
					
					}

				} else if (tagname.toLowerCase().equals("link") || tagname.toLowerCase().endsWith(":link")) {
					
					txt = null;
					
					if (event == XmlPullParser.TEXT) {
						
						txt = feedSource.getText();
						
						targetItem.setLink(txt.trim());
					
					}
											
				} else if (tagname.toLowerCase().equals("description") || tagname.toLowerCase().endsWith(":description")) {
					
					txt = null;
					
					if (event == XmlPullParser.TEXT) {
						
						txt = feedSource.getText();
						targetItem.setText(txt.trim());
					
					}
											
				}				
				
			} else if (event == XmlPullParser.END_TAG) {
				
				tagname = feedSource.getName();
				
				if (tagname.toLowerCase().equals("item") || tagname.toLowerCase().endsWith(":item")) {
					
					parsing = false;
					
					// Ending the item hands control back to the top-level state in parse.
					this.state = FEED_STATE;
					
					break;
					
				}
				
			}
						
			event = feedSource.next();
		
		}	
		
		return event;
		
	}	
	
	/**
	 * Parses a RSS image element up to its end tag.
	 * 
	 * @param event Current event type.
	 * @return The event type at the image's end tag.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private int parseImage(int event, String tagname, final ChannelItem targetImage)
		throws XmlPullParserException, IOException {
		
		String txt = null;
		
		boolean parsing = true;
				
		while (parsing) {
			
			if (event == XmlPullParser.START_TAG) {
				
				tagname = feedSource.getName();
				
				event = feedSource.next();
				
				// Image children url, title and link are read the same way as item fields.
				if (tagname.toLowerCase().equals("url") || tagname.toLowerCase().endsWith(":url")) {
					
					txt = null;
					
					if (event == XmlPullParser.TEXT) {
						
						txt = feedSource.getText();
						
						targetImage.setUrl(txt.trim());
					
					}

				} else if (tagname.toLowerCase().equals("title") || tagname.toLowerCase().endsWith(":title")) {
					
					txt = null;
					
					if (event == XmlPullParser.TEXT) {
						
						txt = feedSource.getText();
						
						targetImage.setTitle(txt.trim());
					
					}
											
				} else if (tagname.toLowerCase().equals("link") || tagname.toLowerCase().endsWith(":link")) {
					
					txt = null;
					
					if (event == XmlPullParser.TEXT) {
						
						txt = feedSource.getText();
						
						targetImage.setLink(txt.trim());
					
					}
											
				}
				
			} else if (event == XmlPullParser.END_TAG) {
				
				tagname = feedSource.getName();
				
				if (tagname.toLowerCase().equals("image") || tagname.toLowerCase().endsWith(":image")) {
					
					parsing = false;
					
					// Ending the image returns to FEED_STATE, as for items.
					this.state = FEED_STATE;
					
					break;					
					
				}
				
			}
						
			event = feedSource.next();
		
		}
		
		return event;
	
	}		

}
