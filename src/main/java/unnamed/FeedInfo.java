package unnamed;

/**
 * Metadata that represents an entry in a feed.
 */
public class FeedInfo implements FeedInfo2 {
    public String link;
    private ChannelItem source;
    public String title;
    private String description;
    private String pubDate;
    private String guid;
    private String category;

    private String sourceName;
    private String author;
    private String thumbnailUrl;

    private String summary;

    private String imageUrl;

    private Attachment entry;

    public String getLink() {
        return link;
    }

    public void setLink(String newString) {
        this.link = newString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String newString) {
        this.title = newString;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String newString) {
        this.description = newString;
    }

    public void setEntry(Attachment entry) {
        this.entry = entry;
    }

    public void setSource(ChannelItem source) {
        this.source = source;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setSummary(String newString) {
        this.summary = newString;
    }

    public void setPubDate(String newString) {
        this.pubDate = newString;
    }

    public String getDate() {
        return pubDate;
    }

    public void setThumbnailUrl(String newString) {
        this.thumbnailUrl = newString;
    }

    public void setCategory(String newString) {
        this.category = newString;
    }

    public void setAuthor(String newString) {
        this.author = newString;
    }

    public void setSourceName(String newString) {
        this.sourceName = newString;
    }

    public void setImageUrl(String newString) {
        this.imageUrl = newString;
    }

    public ChannelItem getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public Attachment[] getItems() {
        return entry == null ? null : new Attachment[] { entry };
    }
}
