/*
 * Reads an RSS 2.0 document from a pull parser in one pass and reports the feed as events. Tags
 * are ignored until a channel start tag. Inside the channel, feed-level elements fill a FeedInfo:
 * description is reduced to plain text by HtmlTextParser and author is wrapped in an Attachment.
 * Image and item elements are handed to parseImage and parseItem. The FeedInfo is fired once, at
 * the first item or at the channel end when the channel has no items. Items stop being reported
 * when the thread is unregistered, or when matchesIndex, given the item index and the dateReached
 * flag that parseItem sets from pubDate, asks for a cut-off.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Feed parser for RSS 2.0
 * 
 */

public class Rss20Parser extends FeedParser {
	
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.xml.impl.RSS_20");
	
	private int channelState;
	/**
	 * Set by parseItem when matchesDate accepts an item's pubDate and never cleared afterwards, so
	 * it stays true for every later matchesIndex check.
	 */
	public boolean dateReached;
	
	public Rss20Parser(XmlPullParser parser, PodcastFeed targetFeed) {
		super(parser, targetFeed);
		channelState = 0;
		dateReached = false; 
	}
	
	/**
	 * Start parsing the XML
	 */
	public void parse() throws XmlPullParserException, IOException {
		
		int event = feedSource.getEventType();
		FeedInfo feedInfo = new FeedInfo();
		String text;
		boolean first = true;
		int count = 0;

		// The registry check lets another thread stop the parse between events by unregistering
		// this one.
		while(event != XmlPullParser.END_DOCUMENT && ThreadRegistry.isRegistered(Thread.currentThread())) {
			if(event == XmlPullParser.START_TAG) {
				
				String tag = feedSource.getName();
				if(channelState == 0) {
					
					if(tag.toLowerCase().equals("channel")) {
						channelState = 1;
					}
					
				} else if(channelState == 1) { // Parsing feed level data
					
					// Moves past the start tag so that a text element's TEXT event is at hand. An
					// empty element gives END_TAG and leaves its field unset. For image and item,
					// this is the first event inside the element.
					event = feedSource.next();
					
					if(tag.toLowerCase().equals("title")) {
												
						if(event == XmlPullParser.TEXT) {
							feedInfo.setTitle(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("link")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setLink(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("description")) {
						
						if(event == XmlPullParser.TEXT) {
							text = feedSource.getText().trim();
							// Description may carry markup, so only the extracted plain text is
							// kept.
							feedInfo.setDescription(new HtmlTextParser(text).extractText());
						}
						
					} else if(tag.toLowerCase().equals("author")) {
						
						if(event == XmlPullParser.TEXT) {	
							text = feedSource.getText().trim();
							Attachment author = new Attachment();
							author.setName(text);
							feedInfo.setAuthor(author);
						}
						
					} else if(tag.toLowerCase().equals("language")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setLanguage(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("copyright")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setCopyright(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("managingeditor")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setManagingEditor(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("webmaster")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setWebMaster(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("rating")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setRating(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("pubdate")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setPubDate(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("lastbuilddate")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setLastBuildDate(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("docs")) {
						
						if(event == XmlPullParser.TEXT) {
							feedInfo.setDocs(feedSource.getText().trim());
						}
						
					} else if(tag.toLowerCase().equals("item")) {
						
						if(first) { // notify feed info on first item
							fireEvent(new NewFeedEvent(feedInfo));
							first = false;
						}						
						
						FeedItem2 item = new FeedItem2(targetFeed);
						// Leaves the parser on the item end tag, or on the pubDate text when
						// matchesDate accepted it. The returned event is not used, because the
						// outer next() reads on from the parser.
						parseItem(event, tag, item);
						
						// count is the zero-based index of this item and is checked before the
						// item is sent. For example, with two items already sent, the third is
						// checked as 2. A true result fires CancelledEvent and ends parsing
						// without sending the item.
						if(matchesIndex(count, dateReached)) {
							fireEvent(new CancelledEvent());
							break;
						}
						
						count++;
						
						// Only items that pass the check are sent, one TargetAction each, and only
						// they increase count.
						fireEvent(new TargetAction(item));
						
					} else if(tag.toLowerCase().equals("image")) {
						
						ChannelItem image = new ChannelItem();
						// Consuming events through the image end tag keeps the image's title and
						// link from overwriting the channel's.
						parseImage(event, tag, image);
						feedInfo.setImage(image);
					}
				}
			} else if(event == XmlPullParser.END_TAG) { // Done parsing feed and item level xml
				if(feedSource.getName().toLowerCase().equals("channel")) {
					channelState = 0;
					if(first) { // a channel without items: notify feed info at its end
						fireEvent(new NewFeedEvent(feedInfo));
						first = false;
					}
				}
			}
			event = feedSource.next();
		}
		
	}
	
	/**
	 * Fills channelItem from the url, title, link, width and height children and returns the image
	 * END_TAG event. Non-integer width or height text throws NumberFormatException out of parse.
	 */
	private int parseImage(int event, String tag, ChannelItem channelItem) throws XmlPullParserException, IOException {
		
		boolean loop = true;
		while(loop) {
			if(event == XmlPullParser.START_TAG) {
				
				String itemTag = feedSource.getName();
				event = feedSource.next();
				
				if(itemTag.toLowerCase().equals("url")) {
					
					if(event == XmlPullParser.TEXT) {
						channelItem.setUrl(feedSource.getText().trim());
					}
					
				} else if(itemTag.toLowerCase().equals("title")) {
					
					if(event == XmlPullParser.TEXT) {
						channelItem.setTitle(feedSource.getText().trim());
					}
					
				} else if(itemTag.toLowerCase().equals("link")) {
					
					if(event == XmlPullParser.TEXT) {
						channelItem.setLink(feedSource.getText().trim());
					}
					
				} else if(itemTag.toLowerCase().equals("width")) {
					
					if(event == XmlPullParser.TEXT) {
						channelItem.setWidth(Integer.parseInt(feedSource.getText().trim()));
					}
					
				} else if(itemTag.toLowerCase().equals("height")) {
					
					if(event == XmlPullParser.TEXT) {
						channelItem.setHeight(Integer.parseInt(feedSource.getText().trim()));
					}
					
				}
			} else if(event == XmlPullParser.END_TAG) {
				if(feedSource.getName().toLowerCase().equals("image")) {
					break;
				}
			}
			event = feedSource.next();
		}
		
		return event;
		
	}
	
	/**
	 * Parse an XML item
	 */
	private int parseItem(int event, String tag, FeedItem2 item) throws XmlPullParserException, IOException {
		
		

		// Loops until the item end tag, copying title, link, author, pubdate, itunes:author,
		// itunes:keywords, description as plain text, and enclosure attributes into item. Tag
		// names are compared lower-cased, and other tags are passed over.
		boolean loop = true;
		while(loop) {
			
			if(event == XmlPullParser.START_TAG) {
				
				String itemTag = feedSource.getName();
				if(itemTag.toLowerCase().equals("title")) {
					
					event = feedSource.next();
					if(event == XmlPullParser.TEXT) {
						item.setTitle(feedSource.getText().trim());
					}
					
				} else if(itemTag.toLowerCase().equals("link")) {
					
					event = feedSource.next();
					if(event == XmlPullParser.TEXT) {
						item.setLink(feedSource.getText().trim());
					}
					
				} else if(itemTag.toLowerCase().equals("author")) {
					
					event = feedSource.next();
					if(event == XmlPullParser.TEXT) {
						item.setAuthor(feedSource.getText().trim());
					}
					
				} else if(itemTag.toLowerCase().equals("pubdate")) {
					
					event = feedSource.next();
					if(event == XmlPullParser.TEXT) {
						String pubDate = feedSource.getText().trim();
						item.setPubDate(pubDate);
						// Stops reading the item as soon as matchesDate accepts its pubDate, so
						// later children of this item are not read here. dateReached then tells
						// the caller's matchesIndex check that the date was reached.
						if(matchesDate(pubDate)) {
							dateReached = true;
							break;
						}
					}
				
				} else if(itemTag.toLowerCase().equals("itunes:author")) {
					
					event = feedSource.next();
					if(event == XmlPullParser.TEXT) {
						item.setItunesAuthor(feedSource.getText().trim());
					}
					
				} else if(itemTag.toLowerCase().equals("itunes:keywords")) {
					
					event = feedSource.next();
					if(event == XmlPullParser.TEXT) {
						item.setItunesKeywords(feedSource.getText().trim());
					}
					
				} else if(itemTag.toLowerCase().equals("description")) {
					
					event = feedSource.next();
					if(event == XmlPullParser.TEXT) {
						String text = feedSource.getText().trim();
						item.setText(new HtmlTextParser(text).extractText());
					}
					
				} else if(itemTag.toLowerCase().equals("enclosure")) {
					
					// Attributes are read on the enclosure start tag itself, so no next() is
					// needed.
					Enclosure2 enclosure = parseEnclosure();
					enclosure.setElementName(itemTag);
					item.setEnclosure(enclosure);
					
				}
			} else if(event == XmlPullParser.END_TAG) {
				if(feedSource.getName().toLowerCase().equals("item")) {
					break;
				}
				
			}
			
			event = feedSource.next();
		}
		return event;
		
	}
	
	
	/**
	 * Takes url, length and type from the current start tag's attributes, comparing names
	 * lower-cased. Other attributes are ignored, and a repeated one overwrites the earlier value.
	 */
	private Enclosure2 parseEnclosure() {
		
		Enclosure2 enclosure = new Enclosure2();
		int count = feedSource.getAttributeCount();
		for(int i = 0; i < count; i++) {
			String name = feedSource.getAttributeName(i);
			if(name.toLowerCase().equals("url")) {
				enclosure.setUrl(feedSource.getAttributeValue(i));
			} else if(name.toLowerCase().equals("length")) {
				try {
					// The value is trimmed first, so " 2048 " becomes 2048. A value that
					// Long.parseLong rejects leaves the length as it was.
					enclosure.setLength(Long.parseLong(feedSource.getAttributeValue(i).trim()));
				} catch (NumberFormatException e) {
					// an unknown length stays -1
				}
			} else if(name.toLowerCase().equals("type")) {
				enclosure.setType(feedSource.getAttributeValue(i));
			}
		}
		return enclosure;
	}

}
