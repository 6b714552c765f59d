/*
 * Checks the first screen after start, that a key press can skip the splash animation, and that
 * the log screen's paging commands work when it has no messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class StartTest extends MidletTestCase {

	@Test
	public void startShowsTheCategoryListWithThePredefinedFeeds() throws Exception {
		CategoryForm list = (CategoryForm) waitFor(CategoryForm.class);
		assertEquals("News2Mobile", list.getTitle());
		assertEquals("News|Podcasts|Technology|" + string("history"), entries(list));
	}

	@Test
	public void skippingTheSplashAfterTheResultEndsItsAnimation() throws Exception {
		Displayable list = waitFor(CategoryForm.class);
		final SplashCanvas splash = new SplashCanvas(new SplashFrame[] { new SplashFrame(null, 500),
				new SplashFrame(null, 500) });
		// The splash is given its next screen before the key arrives, so skipping has somewhere to
		// go.
		splash.onResult(null, new DisplayableHolder(list));
		new Thread() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				// The key comes 100 ms in, during the first of the two 500 frames.
				splash.keyPressed(-7);
			}
		}.start();
		// the animation, here on the test's thread, ends quietly once the key showed the next screen
		splash.run();
		assertEquals(list, ScreenNavigator.current());
	}

	@Test
	public void theLogScreenPagesBeforeItsLastLog() throws Exception {
		FeedListScreen log = new FeedListScreen();
		// The log screen is built while it holds no log messages; Previous and then Next must
		// leave the placeholder text in place.
		log.buildItems();
		press(log, "Previous");
		press(log, "Next");
		assertEquals("No log messages", ((StringItem) log.get(0)).getText());
	}
}
