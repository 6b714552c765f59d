package unnamed;

/**
 * @interface FeedItem 
 */
public interface FeedItem
{
  public String getTitle();
  
  public String getContentText();
  
  public String getAlternateLink();

  public String getDescription();
  
  public Attachment[] getMediaList();
  
  public Timestamped[] getEnclosures();

  public boolean hasMedia();
  
    public String getGuid();
    
    public String getFeedUrl();
}
