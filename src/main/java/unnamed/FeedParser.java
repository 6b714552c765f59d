/*
 * Base for feed parsers that read from an XmlPullParser into a target PodcastFeed and report to
 * listeners through EventSource. Callers set the item and age limits, then call parse.
 * matchesIndex and matchesDate decide whether an item count or date has reached those limits.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

public abstract class FeedParser extends EventSource implements ParseListener
{
  private Logger logger = Logger
      .getLogger("net.sysarel.feedreader.xml.AFeedParser");

  public XmlPullParser feedSource;

  public PodcastFeed targetFeed;


  public boolean filterEnabled = false;

  /**
   * -1 means no limit; both limits start at 0, not -1, so callers set them explicitly.
   */
  public int maxItems;

  public int maxAgeDays;

  private boolean maxItemsReached = false;

  public FeedParser(XmlPullParser source, PodcastFeed target)
  {
    this.feedSource = source;
    this.targetFeed = target;
  }

  public void parse() throws XmlPullParserException, IOException
  {
    // The base parse reads nothing and only fires an error event to the listeners.
    fireEvent(new InternalAppErrorEvent(8));
  }

  public void setMaxItems(int count)
  {
    maxItems = count;
  }

  public void setMaxAgeDays(int days)
  {
    maxAgeDays = days;
  }


  /**
   * Checks the given item count and date flag against the maximum item count and age.
   * 
   * @param count
   * @param dateReached
   * @return
   */
  public boolean matchesIndex(int count, boolean dateReached)
  {
    if( (maxItems == -1) && (maxAgeDays == -1) )
    {
      return false;
    }
    else if (((maxItems != -1) && (maxAgeDays == -1)) && (count == maxItems))
    {
      return true;
    }
    else if (((maxItems != -1) && (maxAgeDays != -1)))
    {
      if (count == maxItems)
      {
        maxItemsReached = true;
      }

      if (maxItemsReached && dateReached)
      {
        return true;
      }
      return false;
    }
    else if (((maxItems == -1) && (maxAgeDays != -1)))
    {
      if (dateReached)
      {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Parses the date string and checks it against the maximum age in days.
   * @param dateString
   * @return 
   */
  public boolean matchesDate(String dateString)
  {
    // True only for a parseable date older than maxAgeDays; an unparseable date or no age limit
    // gives false.
    RssDateParser parser = new RssDateParser();

    Date target = parser.parse(dateString);

    if (target != null)
    {
      if (maxAgeDays == -1)
      {
        return false;
      }
      else if (parser.isOlderThan(target, maxAgeDays))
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
