/*
 * Runs application start-up on its own thread. It reads stored settings to decide whether this is
 * a first run and configures the ticker and font size. It builds the feed tree either from
 * predefined feeds or from storage, then attaches the saved history. The resulting start screen,
 * or an info alert describing a failure, is wrapped in a DisplayableHolder and fired through the
 * inherited event source.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

public class InitTask extends EventSource implements Runnable {

	private Logger log = Logger.getLogger("net.sysarel.feedreader.InitApplication");

	/**
	 * 0 before the first run and 1 afterwards; both values lead to init.
	 */
	private int state = 0;

	public void start() {
		Thread thread = new Thread(this);
		thread.start();
	}

	public void run() {
		switch (state) {
		case 0:
			// we've just been started
			init();
			state = 1;
			break;
		case 1:
			init();
			break;
		}
	}

	private void init() {
		Displayable nextDisplayable = null;
		// Local stage counter, separate from the field. It is raised as steps complete, so the
		// error alert shows how far init got (0 to 4).
		int state = 0;
		
		try {
			boolean firstTime = true;

			Settings session = ServiceLocator.getSettings();
			// A missing first-run flag counts as a first run. The flag is stored as false either
			// way, so later starts load from storage.
			Boolean firstTimeIndicator = session.getBoolean("#$%$firstTime$%");
			
			if (firstTimeIndicator != null) {
				firstTime = firstTimeIndicator.booleanValue();
				if (firstTime) {
					session.setBoolean("#$%$firstTime$%", false);
				}
			} else {
				session.setBoolean("#$%$firstTime$%", false);
			}
			
			// init tracker settings
			Boolean tickerEnabled =  session.getBoolean("!&@7t!cker_");
			// The ticker stays off unless a stored setting turns it on.
			if (tickerEnabled == null) {
				TrackerSettings.setTickerEnabled(false);
			} else {
				TrackerSettings.setTickerEnabled(tickerEnabled.booleanValue());
			}

			ContentManager contentManager = ServiceLocator.getFeeds();
			TreeNode root = TreeUtils.createRoot();
			contentManager.setRoot(root);

			TreeCursor cursor = ServiceLocator.getHistoryStore();
			// A first run imports the predefined feeds and initialises the history store. Later
			// runs load the saved tree into the fresh root set just above.
			if (firstTime) {
				contentManager.importPredefined();
				cursor.initialize();
			} else {
				contentManager.load();
			}
			state = 1;
			
			// Stored values 0, 1 and 2 select small, medium and large. Any other value, or no
			// value, stores 0 and uses small.
			Integer fontSize = session.getInt("^&#^@fontSize*(&");
			boolean useDefaultFontSize = true;
			if (fontSize != null) {
				
				int value = fontSize.intValue();
				if (0 == value) {
					FontHelper.setFontSize(Font.SIZE_SMALL);
					useDefaultFontSize = false;
				} else if (1 == value) {
					FontHelper.setFontSize(Font.SIZE_MEDIUM);
					useDefaultFontSize = false;
				} else if (2 == value) {
					useDefaultFontSize = false;
					FontHelper.setFontSize(Font.SIZE_LARGE);
				}
			} 
			
			if (useDefaultFontSize) {
				//no valid setting defined, use the default
				session.setInt("^&#^@fontSize*(&", 0);
				FontHelper.setFontSize(Font.SIZE_SMALL);
			}
			
			state = 2;
			TreeNode top = contentManager.getRoot();
			Enumeration topEnum = top.children();

			// walk through all children of the top node
			while (topEnum.hasMoreElements()) {
				TreeNode childNode = (TreeNode) topEnum.nextElement();
			}
			state = 3;

			nextDisplayable = new CategoryForm(top);
			
			state = 4;

			// The saved history is attached to the top node after the start screen has been
			// created.
			TreeUtils.attach(top, (HistoryNode)cursor.getHistory());
		} catch (Throwable t) {
			// Any Throwable, errors included, becomes an alert showing its message and the stage
			// reached. For example, a failure while loading the tree shows [0].
			nextDisplayable = new InfoAlert(
					"Exception: " + t.getMessage() + "[" + state + "]");
		}

		// propagate the new screen
		DisplayableHolder holder = new DisplayableHolder(nextDisplayable);
		fireEvent(holder);
	}
}
