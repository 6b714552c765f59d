package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Wraps one Image, fixed at construction, so it can be passed as a single object.
 */
public class ImageHolder extends Item2 {

	/** The image. */
	private Image image;

	/** Instantiates a new image holder. */
	public ImageHolder(Image image) {
		super();
		this.image = image;
	}

	/** Gets the image. */
	public Image getImage() {
		return image;
	}
}
