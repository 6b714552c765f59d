/*
 * Streams an Atom document through a pull parser and turns it into events. Feed-level title,
 * dates, icon, links, categories and authors are gathered into a FeedBuilder, which is announced
 * once as a NewFeedEvent when the first entry starts. Each entry is then read into a FeedEntry2
 * and fired as a TargetAction. This continues until the document ends, the current thread leaves
 * the ThreadRegistry, or the inherited cutoff check stops it with a CancelledEvent. parseEntry,
 * parseAuthor and parseImage advance the shared parser themselves and return the event they
 * stopped on, so the caller's loop resumes from there.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Atom feed parser.
 */
public class AtomParser extends FeedParser {

	private Logger log = Logger.getLogger("net.sysarel.feedreader.xml.impl.ATOM_10");

	/**
	 * Set by parseEntry when an entry's published date satisfies the inherited matchesDate check.
	 * Once set, it stays true for the life of this parser and is handed to matchesIndex after
	 * every entry.
	 */
	public boolean reachedCutoff = false;

    public AtomParser(XmlPullParser feedSource, PodcastFeed targetFeed) {
    	super(feedSource, targetFeed);
	}
    
    /**
     * Begin parsing the atom-feed.
     * @throws java.io.IOException
     */
    public void parse() throws XmlPullParserException, IOException {
    	int eventType;
    	// True until the first entry tag. Only the links and authors collected before then go into
    	// the NewFeedEvent.
    	boolean startNewFeed = true;
    	// Number of entries already fired as TargetAction events, passed to matchesIndex before
    	// each new one.
    	int processCount = 0;
    	
    	FeedBuilder feedBuilder = new FeedBuilder();
    	FeedEntry2 feedEntry = null;
        ChannelItem img = null;
        Vector linksVector = new Vector();
    	Vector authorsVector = new Vector();
    	
    	eventType = feedSource.getEventType();
    	
		// stops at the end of the document or once this thread is no longer registered
		while (eventType != XmlPullParser.END_DOCUMENT && ThreadRegistry.isRegistered(Thread.currentThread())) {
			if (eventType == XmlPullParser.START_TAG) {
				String tagName = feedSource.getName();

				// Tag names are compared case-insensitively. For text elements the following event
				// is stored in eventType, so the closing next() moves past it. If the element is
				// empty, that event is the end tag and no value is set.
				if (tagName.toLowerCase().equals("title")) {
					String title = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						title = feedSource.getText();
						feedBuilder.setTitle(title.trim());
					}
				}
				else if (tagName.toLowerCase().equals("updated")) {
					String encodedDate = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						encodedDate = feedSource.getText();
						feedBuilder.setUpdated(encodedDate.trim());
					}
				}
				else if (tagName.toLowerCase().equals("published")) {
					String encodedDate = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						encodedDate = feedSource.getText();
						feedBuilder.setPublished(encodedDate.trim());
					}
				}
				else if (tagName.toLowerCase().equals("icon")) {
					// parseImage starts on the icon start tag, takes the following text as the URL
					// and returns on the matching end tag.
					img = new ChannelItem();
					eventType = parseImage(eventType, tagName, img);
					feedBuilder.setIcon(img);
				}
				else if (tagName.toLowerCase().equals("link")) {
					// Links are read from attributes only, so the parser stays on the link start
					// tag.
					Enclosure link = parseLink();
					linksVector.addElement(link);
				}
				else if (tagName.toLowerCase().equals("category")) {
					AccountSettings category = parseCategory();
					feedBuilder.addCategory(category);
				}
				else if (tagName.toLowerCase().equals("author")) {
					Attachment author = new Attachment();
					eventType = parseAuthor(eventType, tagName, author);
					authorsVector.addElement(author);
				}
				else if (tagName.toLowerCase().equals("entry")) {
					// Fired once, at the first entry, with the links and authors gathered up to
					// that point.
					if (startNewFeed) {
						Enclosure [] links = toLinkArray(linksVector);
						Attachment [] authors = toAuthorArray(authorsVector);
						feedBuilder.setLinks(links);
						feedBuilder.setAuthors(authors);
						
						NewFeedEvent feedEvent = new NewFeedEvent(feedBuilder);
						fireEvent(feedEvent);
						startNewFeed = false;
					}
					
					feedEntry = new FeedEntry2(targetFeed);
					// parseEntry returns on the entry end tag. It returns earlier, right after the
					// published text, when the date cutoff is hit; in that case the entry's links
					// and authors are never set.
					eventType = parseEntry(eventType, tagName, feedEntry);
					
					// Checked after the entry is parsed but before it is delivered, so the entry
					// that trips the check is never fired. For example, if the check first
					// succeeds with processCount 10, exactly ten entries were fired.
					if (matchesIndex(processCount, reachedCutoff)) {
						CancelledEvent event = new CancelledEvent();
						fireEvent(event);
						break;
					}
					processCount++;

					TargetAction targetAction = new TargetAction(feedEntry);
					fireEvent(targetAction);
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				String tagName = feedSource.getName();
				if (tagName.toLowerCase().equals("feed")) {
				}
			}

			eventType = feedSource.next();
		}
	}
    
    /** Iterate through the items. */
    private int parseEntry(int eventType, String tagName,
			FeedEntry2 feedEntry) throws XmlPullParserException, IOException {

		// Entry-local vectors collect this entry's links and authors. They are converted to arrays
		// only when the entry end tag is reached.
		boolean done = false;
		Vector linksVector = new Vector();
		Vector authorsVector = new Vector();

		while (!done) {
			if (eventType == XmlPullParser.START_TAG) {
				String currentTagName = feedSource.getName();
				
				if (currentTagName.toLowerCase().equals("title")) {
					String title = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						title = feedSource.getText();
						feedEntry.setTitle(title.trim());
					}
				}
				else if (currentTagName.toLowerCase().equals("updated")) {
					String encodedDate = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						encodedDate = feedSource.getText();
						feedEntry.setUpdated(encodedDate.trim());
					}
				}
				else if (currentTagName.toLowerCase().equals("published")) {
					String encodedDate = null;
					String publishedDate = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						encodedDate = feedSource.getText();
						publishedDate = encodedDate.trim();
						feedEntry.setPublished(publishedDate);
						// When matchesDate accepts the published date, the method returns at once
						// with the TEXT event and the rest of the entry is not read here.
						if (matchesDate(publishedDate)) {
							reachedCutoff = true;
							return eventType;
						}
					}
				}
				else if (currentTagName.toLowerCase().equals("link")) {
					Enclosure link = parseLink();
					linksVector.addElement(link);
				}
				else if (currentTagName.toLowerCase().equals("category")) {
					feedEntry.setCategory(parseCategory());
				}
				else if (currentTagName.toLowerCase().equals("author")) {	
					Attachment author = new Attachment();
					// Unlike the feed-level call, the parser is advanced past the author start tag
					// before parseAuthor runs. parseAuthor ignores that tag either way and returns
					// on the author end tag.
					eventType = parseAuthor(feedSource.next(), currentTagName, author);
					authorsVector.addElement(author);
				}
				else if (currentTagName.toLowerCase().equals("content")) {
					// parseContent moves the shared parser onto the content text. This loop's
					// next() therefore continues after that text, even though eventType still
					// holds the content start tag.
					ContentBean content = parseContent(eventType, currentTagName);
					feedEntry.setContent(content);
				}
			
			} else if (eventType == XmlPullParser.END_TAG) {
				String currentTagName = feedSource.getName();
				// Only the entry end tag ends the loop, so unknown child elements are skipped
				// event by event.
				if (currentTagName.toLowerCase().equals("entry")) {
					Enclosure [] links = toLinkArray(linksVector);
					Attachment [] authors = toAuthorArray(authorsVector);
					
					feedEntry.setLinks(links);
					feedEntry.setAuthors(authors);
					done = false;
					return eventType; 
				}
			}

			eventType = feedSource.next();
		}

		return eventType;
		
	}
    
    /**
	 * Parse an author element: name, uri and email.
	 * 
	 * @param eventType
	 * @param tagName
	 * @param author
	 * @return the last event type read
	 * @throws XmlPullParserException 
	 * @throws IOException 
	 */
	private int parseAuthor(int eventType, String tagName, Attachment author) throws XmlPullParserException, IOException {
		// Reads the name, uri and email child texts into the author until the author end tag;
		// other children are skipped. The author start tag matches none of these names, so callers
		// may pass either it or the event after it.
		boolean done = false;
		
		while(!done) {
			if (eventType == XmlPullParser.START_TAG) {
				String innerTagName = feedSource.getName();
				
				if (innerTagName.toLowerCase().equals("name")) {
					String authorName = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						authorName = feedSource.getText();
						author.setName(authorName.trim());
					}
				}
				else if (innerTagName.toLowerCase().equals("uri")) {
					String uri = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						uri = feedSource.getText();
						author.setUri(uri.trim());
					}
				}
				else if (innerTagName.toLowerCase().equals("email")) {
					String mail = null;
					if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
						mail = feedSource.getText();
						author.setEmail(mail.trim());
					}
				}				
					
			} else if (eventType == XmlPullParser.END_TAG) {
				String innerTagName = feedSource.getName();
				if (innerTagName.toLowerCase().equals("author")) {
					return eventType; 
				}
			}

			eventType = feedSource.next();
		}
			
		return eventType;	
	}

	/**
	 * Parse the attributes of a link element.
	 * 
	 * @return the link
	 */
	private Enclosure parseLink() {
		// rel defaults to alternate when the link has no rel attribute. Attribute names are
		// matched case-insensitively, and values are trimmed.
		Enclosure link = new Enclosure();
		link.setRel("alternate");
		String innerKey = null;
		int count = feedSource.getAttributeCount();
		
		for (int i = 0; i < count; i++) {
			innerKey = feedSource.getAttributeName(i);

			if (innerKey.toLowerCase().equals("rel")) {
				String rel = null;
				rel = feedSource.getAttributeValue(i).trim();
				link.setRel(rel);
			}
			else if (innerKey.toLowerCase().equals("type")) {
				String mimeType = null;
				mimeType = feedSource.getAttributeValue(i).trim();
				link.setMimeType(mimeType);
			}
			else if (innerKey.toLowerCase().equals("length")) {
				String lengthString = null;
				lengthString = feedSource.getAttributeValue(i).trim();
				try {
					link.setLength(Long.parseLong(lengthString));
				} catch (NumberFormatException e) {
					// an unknown length stays -1
				}
			}
			else if (innerKey.toLowerCase().equals("title")) {
				String title = null;
				title = feedSource.getAttributeValue(i).trim();
				link.setTitle(title);
			}
			else if (innerKey.toLowerCase().equals("href")) {
				String href = null;
				href = feedSource.getAttributeValue(i).trim();
				link.setHref(href);
			}
		}
		
		return link;
	}
	
	/**
	 * Parse the attributes of a category element.
	 * @return the category
	 */
	private AccountSettings parseCategory() {
	
		String innerKey = null;
		// The label is stored with setEmail, the scheme with setPassword and the term with
		// setUsername, so readers must use the matching getters. Absent attributes leave those
		// fields unset.
		AccountSettings category = new AccountSettings();
		String catLabel = null; 
		String catScheme = null;
		String catTerm = null;
		
		int count = feedSource.getAttributeCount();
		
		for (int i = 0; i < count; i++) {
			innerKey = feedSource.getAttributeName(i);

			if (innerKey.toLowerCase().equals("label")) {
				catLabel = feedSource.getAttributeValue(i).trim();
				category.setEmail(catLabel);
			}
			else if (innerKey.toLowerCase().equals("scheme")) {
				catScheme = feedSource.getAttributeValue(i).trim();
				category.setPassword(catScheme);
			}
			else if (innerKey.toLowerCase().equals("term")) {
				catTerm = feedSource.getAttributeValue(i).trim();
				category.setUsername(catTerm);
			}			
		}
		
		return category;
	}
	
	/**
	 * Reads the type attribute, and stores the mode attribute via setTitle. Only a direct text
	 * child becomes the content; if the first child is an element, no content string is set. The
	 * event reached is not returned, so the caller continues from the parser's current position.
	 */
	private ContentBean parseContent(int eventType, String tagName) throws XmlPullParserException, IOException {
	
		String innerKey = null;
		ContentBean content = new ContentBean();

		String type = null;
		String mode = null;
		
		int count = feedSource.getAttributeCount();
		
		for (int i = 0; i < count; i++) {
			innerKey = feedSource.getAttributeName(i);

			if (innerKey.toLowerCase().equals("type")) {
				type = feedSource.getAttributeValue(i).trim();
				content.setMimeType(type);
			}
			else if (innerKey.toLowerCase().equals("mode")) {
				mode = feedSource.getAttributeValue(i).trim();
				content.setTitle(mode);
			}			
		}
		
		String text = null;
		if ((eventType = feedSource.next()) == XmlPullParser.TEXT) {
			text = feedSource.getText();
			content.setContent(text.trim());
		}
		
		return content;
	}
	
	/**
	 * Collects url, title, link, width and height child texts into img until an end tag named like
	 * tagName. For an Atom icon passed in on its own start tag, the icon's text becomes the URL.
	 * Width and height go through Integer.parseInt, which throws on non-numeric text, and nothing
	 * here catches it.
	 */
	private int parseImage(int eventType, String tagName, ChannelItem img) throws XmlPullParserException, IOException {
		boolean done = false;
		
		while(!done) {
			if (eventType == XmlPullParser.START_TAG) {
				String innerTagName = feedSource.getName();
				String text = null;
				
				// The parser is advanced before the tag check, so every start tag inside consumes
				// its following event here.
				eventType = feedSource.next();
				
				if (innerTagName.toLowerCase().equals("url") || innerTagName.toLowerCase().equals("icon")) {	
					if (eventType == XmlPullParser.TEXT) {
						text = feedSource.getText();
						img.setUrl(text.trim());
					}
				}
				else if (innerTagName.toLowerCase().equals("title")) {		
					if (eventType == XmlPullParser.TEXT) {
						text = feedSource.getText();
						img.setTitle(text.trim());
					}
				}
				else if (innerTagName.toLowerCase().equals("link")) {		
					if (eventType == XmlPullParser.TEXT) {
						text = feedSource.getText();
						img.setLink(text.trim());
					}
				}
				 else if (innerTagName.toLowerCase().equals("width")) {		
						if (eventType == XmlPullParser.TEXT) {
							text = feedSource.getText();
							img.setWidth(Integer.parseInt(text.trim()));
						}
				}
				else if (innerTagName.toLowerCase().equals("height")) {		
					if (eventType == XmlPullParser.TEXT) {
						text = feedSource.getText();
						img.setHeight(Integer.parseInt(text.trim()));
					}
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				String innerTagName = feedSource.getName();
				if (innerTagName.toLowerCase().equals(tagName.toLowerCase())) {
					return eventType; 
				}
			}

			eventType = feedSource.next();
		}
			
		return eventType;
	}
    
    /**
     * Copies the collected elements into a typed array; an empty vector gives a zero-length array.
     */
    private Enclosure [] toLinkArray(Vector link) {
    	Enclosure [] array = new Enclosure[link.size()];
		link.copyInto(array);
		return array;
    }
    
    private Attachment [] toAuthorArray(Vector authors) {
    	Attachment [] array = new Attachment[authors.size()];
		authors.copyInto(array);
		return array;
    }
}
