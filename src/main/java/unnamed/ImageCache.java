/*
 * Loads each image resource path once through ResourceUtil and returns the same Image afterwards,
 * from one static table shared by all callers.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ImageCache {
	private static Hashtable images = new Hashtable();

	public ImageCache() {
	}

	public static Image getImage(String path) {
		Image image = null;

		if (images.containsKey(path)) {
			image = (Image) images.get(path);
		} else {
			image = ResourceUtil.createImage(path);
			images.put(path, image);
		}

		return image;
	}
}
