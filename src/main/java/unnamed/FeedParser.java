package unnamed;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

public abstract class FeedParser extends EventSource implements ParseListener
{
  private Logger parserRef = Logger
      .getLogger("net.sysarel.feedreader.xml.AFeedParser");

  public XmlPullParser feedSource;

  public PodcastFeed targetFeed;


  public boolean filterEnabled = false;

  public int startIndex;

  public int endIndex;

  private boolean inItem = false;

  public FeedParser(XmlPullParser source, PodcastFeed target)
  {
    this.feedSource = source;
    this.targetFeed = target;
  }

  public void onParseStart() throws XmlPullParserException, IOException
  {
    fireEvent(new InternalAppErrorEvent(8));
  }

  public void onItemStart(int index)
  {
    startIndex = index;
  }

  public void onItemEnd(int index)
  {
    endIndex = index;
  }


  /**
   * Checks the given type and end flag against the start and end index.
   * 
   * @param type
   * @param end
   * @return
   */
  public boolean matchesIndex(int type, boolean end)
  {
    if( (startIndex == -1) && (endIndex == -1) )
    {
      return false;
    }
    else if (((startIndex != -1) && (endIndex == -1)) && (type == startIndex))
    {
      return true;
    }
    else if (((startIndex != -1) && (endIndex != -1)))
    {
      if (type == startIndex)
      {
        inItem = true;
      }

      if (inItem && end)
      {
        return true;
      }
      return false;
    }
    else if (((startIndex == -1) && (endIndex != -1)))
    {
      if (end)
      {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Parses the date string and checks it against the end index.
   * @param dateString
   * @return 
   */
  public boolean matchesDate(String dateString)
  {
    RssDateParser parser = new RssDateParser();

    Date target = parser.parse(dateString);

    if (target != null)
    {
      if (endIndex == -1)
      {
        return false;
      }
      else if (parser.isOlderThan(target, endIndex))
      {
        return true;
      }
      return false;
    }
    else
    {
      return false;
    }
  }
}
