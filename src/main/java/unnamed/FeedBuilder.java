package unnamed;

import java.util.Vector;

/**
 * The feed level information of an Atom feed.
 */
public class FeedBuilder implements FeedInfo2 {

	private String title;

	private String updated;

	private String published;

	private ChannelItem icon;

	/**
	 * Categories keep the order they were added in, and duplicates are kept.
	 */
	private Vector categories = new Vector();

	private Enclosure[] links;

	private Attachment[] authors;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	/** The date the feed was updated, else the date it was published. */
	public String getDate() {
		return updated != null ? updated : published;
	}

	public void setIcon(ChannelItem icon) {
		this.icon = icon;
	}

	public ChannelItem getImage() {
		return icon;
	}

	public void addCategory(AccountSettings category) {
		categories.addElement(category);
	}

	public void setLinks(Enclosure[] links) {
		this.links = links;
	}

	/** The href of the alternate link, else of the first link. */
	public String getLink() {
		// No links, or an empty array, gives null rather than an error.
		if (links == null || links.length == 0) {
			return null;
		}
		for (int i = 0; i < links.length; i++) {
			if ("alternate".equals(links[i].getRel())) {
				return links[i].getUrl();
			}
		}
		// With no link whose rel is alternate, the first link is used whatever its rel.
		return links[0].getUrl();
	}

	public void setAuthors(Attachment[] authors) {
		this.authors = authors;
	}

	/** The name of the first author. */
	public String getAuthor() {
		// Null or empty authors give null, so callers must check before showing a name.
		if (authors == null || authors.length == 0) {
			return null;
		}
		return authors[0].getName();
	}

	public Attachment[] getAuthors() {
		return authors;
	}
}
