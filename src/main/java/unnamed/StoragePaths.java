package unnamed;

import javax.microedition.lcdui.Image;

public class StoragePaths
extends AppConstants
{
	/**
	 * While false, FeedItemForm asks for confirmation before opening a link.
	 */
	public static boolean networkAccessAllowed = false;
	public static String getRootPath()
	{
		return "fs/MyStuff/";
	}
	
	public static String getRootUrl()
	{
		return "file:///" + StoragePaths.getRootPath();
	}
	
	public static String getSoundsUrl()
	{
		return getRootUrl() + "Sounds/";
	}
	
	public static String getVideosUrl()
	{
		return getRootUrl() + "Videos/";
	}
	
	public static Image loadIcon(String iconPath)
	{
        return ImageCache.getImage("/resources/" + "feed.png");
	}
}
