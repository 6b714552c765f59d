/*
 * Loads an image from a feed item's URL and shows it on a canvas that scrolls with the direction
 * keys. startLoading pushes a ProgressForm and starts an ImageLoader, and both report to onResult.
 * There an error replaces the top screen with the error form, a DefaultNode result unregisters the
 * loader and pops, and an image replaces the progress form with this canvas. keyPressed moves the
 * offsets that paint applies to the centred image.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * @class ImageViewer
 */
public class ImageViewer extends Canvas implements CommandListener,
		FeedTaskListener {
	private Logger logger = Logger
			.getLogger("net.sysarel.feedreader.lcdui.image.URLImageViewer");

	private static Command backCommand = UiHelper.createCommand("back",
			Command.BACK, 10, ' ');

	private Image image = null;

	private int offsetX = 0;

	private int offsetY = 0;

	private Object loaderThread;
	
	private ChannelItem source = null;

	/**
	 * Constructor.
	 * 
	 * @param feedImage
	 *            the item whose image url is loaded
	 */
	public ImageViewer(ChannelItem feedImage) {
		if (feedImage != null && feedImage.getUrl() == null) {
			
		}
		
		this.source = feedImage;
		addCommand(backCommand);
		setCommandListener(this);

		setFullScreenMode(false);
	}

	/**
	 * Starts loading the image from the specified url and pushes a progress
	 * form. In case the loading is done the canvas is shown or the error is
	 * shown.
	 */
	public void startLoading() {
		ProgressForm progress = new ProgressForm();
		progress.setListener(this);
		ScreenNavigator.push(progress);
		// source must be non-null here, since its URL is read without a check.
		ImageLoader loader = new ImageLoader(source.getUrl());
		loader.addListener(this);
		loaderThread = loader.start();
	}

	public void paint(Graphics g) {
		// erase all on screen pixels
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());

		if (image != null) {
			g.translate(offsetX, offsetY);
			g.drawImage(image, getWidth() / 2, getHeight() / 2,
					(Graphics.VCENTER | Graphics.HCENTER));
		}
	}

	public void keyPressed(int key) {
		int action = getGameAction(key);

		if (image == null) {
			return;
		}

		// Panning only happens along an axis where the image is larger than the screen, with the
		// offset held within plus or minus half the overflow. E.g. an image 300 wide on a 240 wide
		// screen has half overflow 30, so LEFT moves offsetX 0, 10, 20, 30 and then stays at 30.
		if (image.getWidth() > getWidth()) {
			// LEFT raises offsetX, shifting the image right so its left edge comes into view.
			if (action == LEFT) {
				if ((image.getWidth() - getWidth()) / 2 >= (offsetX + 10)) {
					offsetX += 10;
				} else {
					offsetX = (image.getWidth() - getWidth()) / 2;
				}
			} else if (action == RIGHT) {
				if ((image.getWidth() - getWidth()) / 2 >= -(offsetX - 10)) {
					offsetX -= 10;
				} else {
					offsetX = -((image.getWidth() - getWidth()) / 2);
				}
			}
		}

		if (image.getHeight() > getHeight()) {
			if (action == UP) {
				if ((image.getHeight() - getHeight()) / 2 >= offsetY + 10) {
					offsetY += 10;
				} else {
					offsetY = (image.getHeight() - getHeight()) / 2;
				}
			} else if (action == DOWN) {
				if ((image.getHeight() - getHeight()) / 2 >= -(offsetY - 10)) {
					offsetY -= 10;
				} else {
					offsetY = -((image.getHeight() - getHeight()) / 2);
				}
			}
		}

		repaint();
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			ScreenNavigator.pop();
		}
	}

	public void onResult(Event event, Item2 item) {


		if (item instanceof AppError) {
			ErrorForm form = ErrorForm.getInstance();
			form.addError((AppError) item);
			ScreenNavigator.replace(form);
		} else if (item instanceof DefaultNode) {
			ThreadRegistry.unregister(loaderThread);
			ScreenNavigator.pop();
		} else if (item instanceof ImageHolder) {
			// The canvas replaces the progress form only while that form is on top; otherwise the
			// image is just stored for the next paint.
			if (ScreenNavigator.current() instanceof ProgressForm) {
				ScreenNavigator.replace(this);
			}
			image = ((ImageHolder) item).getImage();
			repaint();
		}
	}
}
