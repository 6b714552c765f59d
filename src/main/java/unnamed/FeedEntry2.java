package unnamed;

import java.util.Vector;

/**
 * @class FeedEntry2
 */
public class FeedEntry2 implements FeedItem
{
  private String title;
  private String author;
  private String description;
  private String link;
  private Enclosure[] links;
  private Attachment[] mediaList;
  private ContentBean content;
  private AccountSettings feed;
  private PodcastFeed parent;

  private String guid;
  private String feedUrl;
    public String getGuid() {
        return guid;
    }

    public String getFeedUrl() {
        return feedUrl;
    }
  public FeedEntry2(PodcastFeed feed)
  {
    parent = feed;
  }
  public String getContentText()
  {
    String content = null;

    if (this.content != null)
    {
      content = this.content.getContent();
    }
    return content;
  }
  public void setFeed(AccountSettings feed)
  {
    this.feed = feed;
  }
  public Attachment[] getMediaList()
  {
    return mediaList;
  }
  public void setMediaList(Attachment[] mediaList)
  {
    this.mediaList = mediaList;
  }
  public void setLinks(Enclosure[] links)
  {
    this.links = links;
  }
  public void setContent(ContentBean content)
  {
    this.content = content;
  }
  public void setDescription(String description)
  {
    this.description = description;
  }
  public void setLink(String link)
  {
    this.link = link;
  }

  public void setAuthor(String author)
  {
    this.author = author;
  }

  public String getTitle()
  {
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

  public String getAlternateLink()
  {
    if (links.length > 0)
    {
      for (int i = 0; i < links.length; i++)
      {
        Enclosure link = links[i];

        String rel = link.getAuthor().toLowerCase();

        if ("alternate".equals(rel) || "self".equals(rel)
            || "related".equals(rel))
        {
          return link.getLink();
        }
      }
    }
    else
    {
      return null;
    }
    return null;
  }

  public Timestamped[] getEnclosures()
  {
    Vector vector = new Vector();
    Timestamped[] enclosures =  null;
    
    for (int i = 0; i < links.length; i++)
    {
      Timestamped link = links[i];
      if (link.getAuthor().toLowerCase().equals("enclosure"))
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
      String type = enclosures[i].getTitle();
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

  public String getDescription() {
    return description;
}






}
