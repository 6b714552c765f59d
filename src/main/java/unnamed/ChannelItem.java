package unnamed;

/**
 * The image of a feed: url, title, link, width and height.
 */
public class ChannelItem {

	private String url;

	private String title;

	private String link;

	/**
	 * -1 stands for a width or height the feed did not give; it stays -1 until a setter runs.
	 */
	private int width = -1;

	private int height = -1;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
