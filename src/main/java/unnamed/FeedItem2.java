/*
 * Represents one podcast feed item: title, link, text, publication date, author, iTunes author and
 * keywords, and at most one enclosure. It is filled through setters or the five-argument
 * constructor and read through the FeedItem getters. getEnclosures and getAuthors wrap the single
 * stored values in one-element arrays, and hasMedia checks the enclosure's MIME type.
 */
package unnamed;

public class FeedItem2 implements FeedItem {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.bean.ItemBean");

    private String title;
    private String author;
    private String link;
    private String text;
    private Enclosure2 enclosure;
    private PodcastFeed feed;
    private String itunesAuthor;
    private String itunesKeywords;
    private String pubDate;

    public String getItunesAuthor() {
        return itunesAuthor;
    }

    public void setItunesKeywords(String itunesKeywords) {
        this.itunesKeywords = itunesKeywords;
    }

    public void setItunesAuthor(String itunesAuthor) {
        this.itunesAuthor = itunesAuthor;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public FeedItem2(final PodcastFeed feed) {
        this.feed = feed;
    }

    public FeedItem2(final PodcastFeed feed, final String title, final String link, final String text,
                     final Enclosure2 enclosure) {
        this.feed = feed;
        this.title = title;
        this.link = link;
        this.text = text;
        this.enclosure = enclosure;
    }

    public void setEnclosure(final Enclosure2 enclosure) {
        this.enclosure = enclosure;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public String getTitle() {
        // A missing title is replaced by the localized unknown-title string and stored, so later
        // calls reuse it; after setTitle(null) the fallback comes back on the next call.
        if (title == null) {
            title = ResourceUtil.getString("unknown.title");
        }
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getPubDate() {
        return pubDate;
    }

    /** The item's text. */
    public String getContentText() {
        return text;
    }

    /** The item's link. */
    public String getAlternateLink() {
        return link;
    }

    public String getItunesKeywords() {
        return itunesKeywords;
    }

    public Timestamped[] getEnclosures() {
        // Null, not an empty array, when no enclosure is set.
        Timestamped[] result = null;
        if (enclosure != null) {
            result = new Timestamped[] {
                enclosure
            };
        }
        return result;
    }

    public Attachment[] getAuthors() {
        // Always exactly one attachment, carrying the author string as its e-mail even when author
        // is null; its name and URI stay null.
        final Attachment attachment = new Attachment();
        attachment.setEmail(author);
        return new Attachment[] {
            attachment
        };
    }

    public boolean hasMedia() {
        boolean isPlayable = false;
        final Timestamped[] enclosures = getEnclosures();
        if (enclosures == null || enclosures.length == 0) {
            isPlayable = false;
        } else {
            for (int i = 0; i < enclosures.length; i++) {
                // Playable means a MIME type starting with audio or video, e.g. audio/mpeg, and
                // the first match ends the loop; the enclosure is expected to have a MIME type
                // set, as startsWith is called on it.
                final String type = enclosures[i].getMimeType();
                if (type.startsWith("audio") || type.startsWith("video")) {
                    isPlayable = true;
                    break;
                }
            }
        }
        return isPlayable;
    }
}
