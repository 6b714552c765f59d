/*
 * Feed node that starts with an empty child list and a default feed icon, and keeps its URL
 * normalized to an http address.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class PodcastFeed
    extends AbstractCategory {

  private Logger log = Logger.getLogger("net.sysarel.tree.feed.XMLFeed");
  private String url;

  public PodcastFeed(TreeNode parent, String name, Image icon) {
    super(parent, name);
    this.icon = icon;
    this.children = new Vector();
  }

  public PodcastFeed(TreeNode parent, String name) {
    this(parent, name, ImageCache.getImage("/resources/feed.png"));
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    if (url == null) {
      log.warning("URL is null!!! ");
      url = "http://";
    }
    if (!url.toLowerCase().startsWith("http")) {
      url = "http://" + url;
    }
    this.url = url;
  }

}
