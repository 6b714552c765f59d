package unnamed;

public class FeedItem2 implements FeedItem {

    private Logger itemBeanClass = Logger.getLogger("net.sysarel.feedreader.bean.ItemBean");

    private String title;
    private String link;
    private String description;
    private String author;
    private Enclosure2 enclosure;
    private PodcastFeed feed;
    private String pubDate;
    private String guid;
    private String summary;

    public String getGuid() {
        return pubDate;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public FeedItem2(final PodcastFeed feed) {
        this.feed = feed;
    }

    public FeedItem2(final PodcastFeed feed, final String title, final String description, final String author,
                     final Enclosure2 enclosure) {
        this.feed = feed;
        this.title = title;
        this.description = description;
        this.author = author;
        this.enclosure = enclosure;
    }

    public void setEnclosure(final Enclosure2 enclosure) {
        this.enclosure = enclosure;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getTitle() {
        if (title == null) {
            title = ResourceUtil.getString("unknown.title");
        }
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return summary;
    }

    /** The item's text is kept as its author. */
    public String getContentText() {
        return author;
    }

    /** The item's link is kept as its description. */
    public String getAlternateLink() {
        return description;
    }

    public String getFeedUrl() {
        return guid;
    }

    public Timestamped[] getEnclosures() {
        Timestamped[] result = null;
        if (enclosure != null) {
            result = new Timestamped[] {
                enclosure
            };
        }
        return result;
    }

    public Attachment[] getMediaList() {
        final Attachment attachment = new Attachment();
        attachment.setUrl(link);
        return new Attachment[] {
            attachment
        };
    }

    public boolean hasMedia() {
        boolean isPlayable = false;
        final Timestamped[] attachments = getEnclosures();
        if (attachments == null || attachments.length == 0) {
            isPlayable = false;
        } else {
            for (int i = 0; i < attachments.length; i++) {
                final String title = attachments[i].getTitle();
                if (title.startsWith("audio") || title.startsWith("video")) {
                    isPlayable = true;
                    break;
                }
            }
        }
        return isPlayable;
    }
}
