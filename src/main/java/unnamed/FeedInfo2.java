/*
 * Read-only accessors for a feed's title, link, author, date, image and authors.
 */
package unnamed;

public interface FeedInfo2 {
    public String getTitle();
    public String getLink();
    public String getAuthor();
    public String getDate();
    public ChannelItem getImage();
    public Attachment[] getAuthors();
}
