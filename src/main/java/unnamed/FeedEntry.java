package unnamed;

import javax.microedition.lcdui.Image;

public class FeedEntry
extends BaseItem
{
	public Image icon;
	public FeedItem feed;
	
	public String title;
	
	public FeedEntry (TreeNode parent, FeedItem feed, Image icon)
	{
		super(parent);
		this.icon = icon;
		this.feed = feed;
	}
	
	public String getName()
	{
		title = feed.getTitle();
	    return title;
	}
	
	public Image getIcon()
	{
		return icon;
	}
	
	public void setParent(TreeNode value)
	{
		parent = value;
	}

	public FeedItem getFeed()
  {
  	return feed;
  }

	public void setFeed(FeedItem feed)
  {
  	this.feed = feed;
  }

	public void setIcon(Image icon)
	{
		this.icon = icon;
	}
}
