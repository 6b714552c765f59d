/*
 * Pull-parses an RSS channel. Channel metadata goes into a FeedInfo, and each item element becomes
 * a FeedItem2 that is announced to listeners one at a time. The loop in parse walks events until
 * the end of the document, or until the current thread is no longer registered in ThreadRegistry,
 * so another thread can stop it by unregistering. Channel data is published once, at the first
 * item or at the closing channel tag, whichever comes first. parseItem and parseImage read their
 * own elements from the shared parser up to their closing tag.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class RssChannelParser
extends FeedParser
{
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.xml.impl.RSS_091");
    // 0: searching for the channel element, 1: inside the channel element
    private int parseState = 0;
    /**
     * Collects channel fields as they are read. Fields met after the first item, such as an image,
     * are set on the same object after the NewFeedEvent has already been fired.
     */
    private FeedInfo channelBuilder = new FeedInfo();
    /**
     * Ensures at most one NewFeedEvent per parser instance, although publishChannel is called both
     * at the first item and at the closing channel tag.
     */
    private boolean channelPublished = false;
 
/************************************************************************************************************************/
/**                                                       CONSTRUCTORS                                                  */
/************************************************************************************************************************/    
    public RssChannelParser(XmlPullParser parser, PodcastFeed targetFeed)
    {
    	super(parser, targetFeed);
    }
/************************************************************************************************************************/
/**                                                  IMPLEMENTATIONS                                                    */
/************************************************************************************************************************/    
    public void parse() throws XmlPullParserException, IOException
    {
        // Starts from the parser's current event instead of advancing, so nothing the caller has
        // already positioned on is skipped.
        int eventType = feedSource.getEventType();
        String element = null;
        String text = null;
        
        //If channel should be published. After first <item> element it will be published.
        boolean publishChannel = true;
        
        // Counts items already announced. It is checked before being incremented, so the first
        // item is tested with index 0.
        int index = 0;
        
        // The registration check runs once per event of this loop, so unregistering the thread
        // stops the parse before the next top-level event, with no further events fired.
        while ( eventType != XmlPullParser.END_DOCUMENT
        		&& ThreadRegistry.isRegistered(Thread.currentThread()) )
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    
                    element = feedSource.getName();
                    
                    // In state 0 every start tag except channel is ignored, so the rss root and
                    // anything before the channel is skipped.
                    if(parseState == 0)
                    {
                        //Still searching. Is this channel element???
                        if(element.toLowerCase().equals("channel"))
                        {
                        	parseState = 1;
                        }
                    }
                    else if(parseState == 1)
                    {
                        // Inside the channel the parser is advanced one token at once, so that a
                        // TEXT token after the start tag can be read as the element's content. For
                        // an empty element such as title with no text, nextToken is END_TAG and
                        // nothing is stored. The consumed token is handled here, or handed to
                        // parseItem or parseImage, and the switch never sees it.
                        int nextToken = feedSource.next();
                        // Tag names are compared lowercased, so pubDate and PUBDATE both match.
                        if(element.toLowerCase().equals("title"))
                        {	
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                // Text is trimmed, so "\n  My Feed  " becomes "My Feed".
                                text = feedSource.getText().trim();
                                channelBuilder.setTitle(text);
                            }
                        }
                        else if(element.toLowerCase().equals("link"))
                        {   
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setLink(text);
                            }
                        }
                        else if(element.toLowerCase().equals("description"))
                        {   
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setDescription(text);
                            }
                        }
                        else if(element.toLowerCase().equals("language"))
                        {
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setLanguage(text);
                            }
                        }
                        else if(element.toLowerCase().equals("copyright"))
                        {
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setCopyright(text);
                            }
                        }
                        else if(element.toLowerCase().equals("managingeditor"))
                        {
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setManagingEditor(text);
                            }
                        }
                        else if(element.toLowerCase().equals("webmaster"))
                        {
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setWebMaster(text);
                            }
                        }
                        else if(element.toLowerCase().equals("rating"))
                        {   
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setRating(text);
                            }
                        }
                        else if(element.toLowerCase().equals("pubdate"))
                        {   
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setPubDate(text);
                            }
                        }
                        else if(element.toLowerCase().equals("lastbuilddate"))
                        {   
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setLastBuildDate(text);
                            }
                        }
                        else if(element.toLowerCase().equals("docs"))
                        {   
                            text = null;
                            if(nextToken == XmlPullParser.TEXT)
                            {
                                text = feedSource.getText().trim();
                                channelBuilder.setDocs(text);
                            }
                        }
                        else if(element.toLowerCase().equals("item"))
                        {   
                        	
                        	// The first item publishes whatever channel metadata has been read so
                        	// far; the local flag keeps later items from calling publishChannel
                        	// again.
                        	if(publishChannel)
                        	{
                        		publishChannel();
                        		publishChannel = false;
                        	}
                            FeedItem2 item = new FeedItem2(targetFeed);
                            // parseItem consumes tokens up to and including the item's end tag, so
                            // the outer loop resumes just after it.
                            parseItem(nextToken, element, item);
                            // The index is checked after the item is parsed but before it is
                            // announced. If matchesIndex is true for index 10, items 0 to 9 have
                            // been delivered, the eleventh is dropped, and the parse ends with a
                            // CancelledEvent.
                            if(matchesIndex(index, false))
                            {
                            	//notify the listener that the end of the list reached 
                        		fireEvent( new CancelledEvent());
                        		// Returning here leaves the rest of the document unread, and the
                        		// publish at the closing channel tag is never reached.
                        		return;
                            }
                            index++;
                            // Each item is delivered wrapped in a TargetAction, in document order.
                            fireEvent( new TargetAction(item));
                        }
                        else if(element.toLowerCase().equals("image"))
                        {   
                            ChannelItem image = new ChannelItem();
                            // The image block is filled by parseImage and attached to the channel
                            // builder.
                            parseImage(nextToken, element, image);
                            
                            channelBuilder.setImage(image);
                        }
                    }
                break;
                
                // At this level only the closing channel tag matters; every other end tag, such as
                // the end of a title, is passed over.
                case XmlPullParser.END_TAG:
                    element = feedSource.getName();
                    if(element.toLowerCase().equals("channel"))
                    {   
                    	publishChannel();
                    	// Returning to state 0 makes a later channel element be searched for
                    	// again. Its fields go into the same builder and are not published again,
                    	// since channelPublished stays true.
                    	parseState = 0;
                    }
                	break;
            }
            
            // Advancing after each case visits every event once, except tokens already consumed
            // inside a case or by the element parsers.
            eventType = feedSource.next();
        }
    }
    
/************************************************************************************************************************/
/**                                                   ELEMENT PARSERS                                                    */
/************************************************************************************************************************/    
    private int parseImage(int eventToken, String blockName, ChannelItem target)
    throws XmlPullParserException, IOException
    {
        // Reads the children of an image element, starting from the token after its start tag. It
        // stores url, title, link, width and height until the image's end tag and returns that
        // end-tag token.
        String element = null;
        boolean building = true;
        
        String text = null;
        while( building )
        {
            switch (eventToken)
            {
                case XmlPullParser.START_TAG:
                    element = feedSource.getName();
                    
                    // As in parse, each start tag consumes its following token to pick up the
                    // element's text.
                    int nextToken = feedSource.next();
                    
                    if(element.toLowerCase().equals("url"))
                    {
                        text = null;
                        if(nextToken == XmlPullParser.TEXT)
                        {
                            text = feedSource.getText().trim();
                            target.setUrl(text);
                        }
                    }
                    else if(element.toLowerCase().equals("title"))
                    {
                        text = null;
                        if(nextToken == XmlPullParser.TEXT)
                        {
                            text = feedSource.getText().trim();
                            target.setTitle(text);
                        }
                    }
                    else if(element.toLowerCase().equals("link"))
                    {
                        text = null;
                        if(nextToken == XmlPullParser.TEXT)
                        {
                            text = feedSource.getText().trim();
                            target.setLink(text);
                        }
                    }
                    else if(element.toLowerCase().equals("width"))
                    {
                        text = null;
                        if(nextToken == XmlPullParser.TEXT)
                        {
                            text = feedSource.getText().trim();
                            // Width and height go through Integer.parseInt, so text such as "88px"
                            // throws NumberFormatException out of parse.
                            target.setWidth(Integer.parseInt(text));
                        }
                    }
                    else if(element.toLowerCase().equals("height"))
                    {
                        text = null;
                        if(nextToken == XmlPullParser.TEXT)
                        {
                            text = feedSource.getText().trim();
                            target.setHeight(Integer.parseInt(text));
                        }
                    }
                break;
                
                case XmlPullParser.END_TAG:
                    element = feedSource.getName();
                    if(element.toLowerCase().equals("image"))
                    {   
                        building = false;
                    }
                break;
            }
            
            // Advancing only while building means the returned token is the image's end tag
            // itself, and the caller's own advance moves past it.
            if(building)
                eventToken = feedSource.next();
        }
        return eventToken;
    }
    
    /**
     * Reads the children of an item element up to its end tag and stores title, link and
     * description. Other children, such as guid, pubDate or enclosure, are passed over.
     */
    private int parseItem(int eventToken, String blockName, FeedItem2 target)
    throws XmlPullParserException, IOException
    {
        String element = null;
        boolean building = true;
        
        String text = null;
        while( building )
        {
            switch (eventToken)
            {
                case XmlPullParser.START_TAG:
                    element = feedSource.getName();
                    
                    // Consumes the token after each start tag so that its text can be read, as in
                    // parse.
                    int nextToken = feedSource.next();
                    
                    if(element.toLowerCase().equals("title"))
                    {
                        text = null;
                        if(nextToken == XmlPullParser.TEXT)
                        {
                            text = feedSource.getText().trim();
                            target.setTitle(text);
                        }
                    }
                    else if(element.toLowerCase().equals("link"))
                    {
                        text = null;
                        if(nextToken == XmlPullParser.TEXT)
                        {
                            text = feedSource.getText().trim();
                            target.setLink(text);
                        }
                    }
                    else if(element.toLowerCase().equals("description"))
                    {
                        text = null;
                        if(nextToken == XmlPullParser.TEXT)
                        {
                            text = feedSource.getText().trim();
                            // The description text is stored as the item's text.
                            target.setText(text);
                        }
                    }
                break;
                
                case XmlPullParser.END_TAG:
                    element = feedSource.getName();
                    // Only the item's own end tag ends the loop; the end tags of its children are
                    // passed over.
                    if(element.toLowerCase().equals("item"))
                    {   
                        building = false;
                    }
                break;
            }
            if(building)
                eventToken = feedSource.next();
        }
        return eventToken;
    }
    
    /**
     * Fires NewFeedEvent with the builder's current contents, at most once per parser instance.
     */
    private void publishChannel()
    {
    	if( ! channelPublished )
    	{
	        //fire new feed available stat
	        fireEvent( new NewFeedEvent(channelBuilder));
	        
	        channelPublished = true;
        }
    }
}
