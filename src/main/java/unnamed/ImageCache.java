package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ImageCache {
	private static Hashtable images = new Hashtable();

	public ImageCache() {
	}

	public static Image getImage(String icon) {
		Image image = null;

		if (images.containsKey(icon)) {
			image = (Image) images.get(icon);
		} else {
			image = ResourceUtil.createImage(icon);
			images.put(icon, image);
		}

		return image;
	}
}
