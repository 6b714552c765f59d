/*
 * Holds the metadata of one feed entry as plain values filled in through setters, with getters for
 * only some of them. Nothing is parsed or checked: each setter stores its argument as given, null
 * included. The single author is kept as one Attachment and handed out as an array by getAuthors.
 */
package unnamed;

/**
 * Metadata that represents an entry in a feed.
 */
public class FeedInfo implements FeedInfo2 {
    public String link;
    private ChannelItem image;
    public String title;
    private String description;
    private String pubDate;
    private String copyright;
    private String managingEditor;

    private String rating;
    private String language;
    private String lastBuildDate;

    private String docs;

    private String webMaster;

    /**
     * Only one author is kept; a second call to setAuthor replaces the first.
     */
    private Attachment author;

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

    public void setAuthor(Attachment author) {
        this.author = author;
    }

    public void setImage(ChannelItem image) {
        this.image = image;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setDocs(String newString) {
        this.docs = newString;
    }

    public void setPubDate(String newString) {
        this.pubDate = newString;
    }

    /**
     * Returns the string given to setPubDate as it was stored, unparsed, or null if it was never
     * set.
     */
    public String getDate() {
        return pubDate;
    }

    public void setLastBuildDate(String newString) {
        this.lastBuildDate = newString;
    }

    public void setManagingEditor(String newString) {
        this.managingEditor = newString;
    }

    public void setLanguage(String newString) {
        this.language = newString;
    }

    public void setRating(String newString) {
        this.rating = newString;
    }

    public void setWebMaster(String newString) {
        this.webMaster = newString;
    }

    public ChannelItem getImage() {
        return image;
    }

    public String getAuthor() {
        return language;
    }

    /**
     * Returns null, not an empty array, when no author was set, so callers must check for null
     * before reading element 0.
     */
    public Attachment[] getAuthors() {
        return author == null ? null : new Attachment[] { author };
    }
}
