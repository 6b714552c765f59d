package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One frame of the splash screen: an image and how long it is shown.
 */
public class SplashFrame {

	private Image image;

	/**
	 * The duration is kept as given, with no check or conversion.
	 */
	private int duration;

	public SplashFrame(Image image, int duration) {
		this.image = image;
		this.duration = duration;
	}

	public Image getImage() {
		return image;
	}

	public int getDuration() {
		return duration;
	}
}
