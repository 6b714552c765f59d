/*
 * Tree entry that wraps one FeedItem and an icon. getName reads the title from the wrapped item on
 * every call and also caches it in the public title field, so item must be set before getName
 * runs.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class FeedEntry
extends BaseItem
{
	public Image icon;
	public FeedItem item;
	
	public String title;
	
	public FeedEntry (TreeNode parent, FeedItem item, Image icon)
	{
		super(parent);
		this.icon = icon;
		this.item = item;
	}
	
	public String getName()
	{
		// The title is fetched from the item on each call, so a replaced item through setItem
		// shows its own title at once.
		title = item.getTitle();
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

	public FeedItem getItem()
  {
  	return item;
  }

	public void setItem(FeedItem item)
  {
  	this.item = item;
  }

	public void setIcon(Image icon)
	{
		this.icon = icon;
	}
}
