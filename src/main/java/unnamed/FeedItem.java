/*
 * Read access to a parsed feed entry: title, text, link, publication date, authors, enclosures,
 * media flag and iTunes author and keywords.
 */
package unnamed;

/**
 * @interface FeedItem 
 */
public interface FeedItem
{
  public String getTitle();
  
  public String getContentText();
  
  public String getAlternateLink();

  public String getPubDate();
  
  public Attachment[] getAuthors();
  
  public Timestamped[] getEnclosures();

  public boolean hasMedia();
  
    public String getItunesAuthor();
    
    public String getItunesKeywords();
}
