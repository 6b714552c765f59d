package unnamed;

import java.util.Vector;

/**
 * @class FeedEntry2
 */
public class FeedEntry2 implements FeedItem
{
  /**
   * Feed entry with its links, authors and content; a missing title falls back to a localized
   * placeholder.
   */
  private String title;
  private String updated;
  private String published;
  private String link;
  private Enclosure[] links;
  private Attachment[] authors;
  private ContentBean content;
  private AccountSettings category;
  private PodcastFeed parent;

  private String itunesAuthor;
  private String itunesKeywords;
    public String getItunesAuthor() {
        return itunesAuthor;
    }

    public String getItunesKeywords() {
        return itunesKeywords;
    }
  public FeedEntry2(PodcastFeed feed)
  {
    parent = feed;
  }
  /**
   * Returns null when no content has been set.
   */
  public String getContentText()
  {
    String content = null;

    if (this.content != null)
    {
      content = this.content.getContent();
    }
    return content;
  }
  public void setCategory(AccountSettings category)
  {
    this.category = category;
  }
  public Attachment[] getAuthors()
  {
    return authors;
  }
  public void setAuthors(Attachment[] authors)
  {
    this.authors = authors;
  }
  public void setLinks(Enclosure[] links)
  {
    this.links = links;
  }
  public void setContent(ContentBean content)
  {
    this.content = content;
  }
  public void setPublished(String published)
  {
    this.published = published;
  }
  public void setLink(String link)
  {
    this.link = link;
  }

  public void setUpdated(String updated)
  {
    this.updated = updated;
  }

  public String getTitle()
  {
    // A missing title is replaced once by the localized placeholder and then kept, so later calls
    // return the same string.
    if (title == null)
    {
      title = ResourceUtil.getString("unknown.title");
    }
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  /**
   * Returns the URL of the first link whose rel, ignoring case, is alternate, self or related, or
   * null if there is none. links must be set, and every link needs a rel.
   */
  public String getAlternateLink()
  {
    if (links.length > 0)
    {
      for (int i = 0; i < links.length; i++)
      {
        Enclosure link = links[i];

        String rel = link.getRel().toLowerCase();

        if ("alternate".equals(rel) || "self".equals(rel)
            || "related".equals(rel))
        {
          return link.getUrl();
        }
      }
    }
    else
    {
      return null;
    }
    return null;
  }

  /**
   * Collects the links whose rel is enclosure, ignoring case. When none match, the result is an
   * empty array rather than null.
   */
  public Timestamped[] getEnclosures()
  {
    Vector vector = new Vector();
    Timestamped[] enclosures =  null;
    
    for (int i = 0; i < links.length; i++)
    {
      Timestamped link = links[i];
      if (link.getRel().toLowerCase().equals("enclosure"))
      {
        vector.addElement(link);
      }
    }
    if (vector == null)
    {
      return null;
    }
    return toEnclosureArray(vector);
  }

  /**
   * True when any enclosure's mime type starts with audio or video, for example audio/mpeg.
   */
  public boolean hasMedia()
  {
    Timestamped[] enclosures = getEnclosures();

    // wasn't able to get enclosures
    if ((enclosures == null) || enclosures.length == 0)
    {
      return false;
    }

    for (int i = 0; i < enclosures.length; i++)
    {
      String type = enclosures[i].getMimeType();
      if (type.startsWith("audio") || type.startsWith("video"))
      {
        return true;
      }
    }
    return false;
  }

  
  
  private Timestamped[] toEnclosureArray(Vector vector)
  {
    Timestamped[] enclosures = new Timestamped[vector.size()];
    vector.copyInto(enclosures);
    return enclosures;
  }

  public String getPubDate() {
    return published;
}






}
