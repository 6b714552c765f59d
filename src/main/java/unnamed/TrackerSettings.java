/*
 * A List screen of a feed's headlines that also listens to the task loading them. start shows a
 * progress form and runs an ImportRunner whose parser is picked here from the document's root
 * element and capped by the stored settings unless all items are asked for. The parser's events
 * come back through onResult: each item appends a row, the feed info adds commands, and the final
 * event swaps the progress form for this list or for the error form.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The headlines list of a feed, and the task that loads it: the feed is
 * downloaded, its format is told by its root element and its parser fills the
 * list as the items come.
 */
public class TrackerSettings extends List implements CommandListener,
		FeedTaskListener {

	/** whether the headlines are shown in a ticker too */
	private static boolean tickerEnabled = false;

	private static Command backCommand = UiHelper.createCommand("back",
			Command.BACK, 10, ' ');

	private static Command openCommand = UiHelper.createCommand("open",
			Command.SCREEN, 20, ' ');

	private static Command feedInfoCommand = UiHelper.createCommand(
			"feed.info", Command.SCREEN, 30, ' ');

	private static Command imageCommand = UiHelper.createCommand("image",
			Command.SCREEN, 40, ' ');

	private static Command allItemsCommand = UiHelper.createCommand(
			"all.items", Command.SCREEN, 50, ' ');

	private PodcastFeed feed;

	/**
	 * Holds the FeedEntry of each row in the order appended, so a list index is also an index
	 * here; openCommand relies on that.
	 */
	private Vector entries = new Vector();

	private FeedInfo2 feedInfo = null;

	/** true when all items are retrieved, whatever the feed settings */
	private boolean all = false;

	/**
	 * Handle returned by ImportRunner.start, null if the thread could not start; unregistering it
	 * makes the loader drop its final event.
	 */
	private Object loaderThread = null;

	public TrackerSettings(String title, PodcastFeed feed) {
		super(title, List.IMPLICIT);
		setFitPolicy(Choice.TEXT_WRAP_ON);
		UiHelper.setTitleImage(this, feed.getIcon());
		this.feed = feed;
		addCommand(backCommand);
		addCommand(allItemsCommand);
		setSelectCommand(openCommand);
		setCommandListener(this);
	}

	public static void setTickerEnabled(boolean enabled) {
		tickerEnabled = enabled;
	}

	/**
	 * Shows the progress form and starts loading the feed.
	 * 
	 * @param all
	 *            true to retrieve all items, whatever the feed settings
	 */
	public void start(boolean all) {
		this.all = all;
		ProgressForm progress = new ProgressForm();
		progress.setListener(this);
		Displayable current = ScreenNavigator.current();
		// When coming from a confirmation or from another headlines list (the all items command),
		// the progress form takes that screen's place instead of stacking on it.
		if (current instanceof ConfirmAction || current instanceof TrackerSettings) {
			ScreenNavigator.replace(progress);
		} else {
			ScreenNavigator.push(progress);
		}
		// Routes the loader's parser choice back to this list, so the root element test below and
		// this list's limits apply.
		ImportRunner loader = new ImportRunner(feed) {
			public FeedParser createParser(XmlPullParser source)
					throws XmlPullParserException, IOException {
				return TrackerSettings.this.createParser(source);
			}
		};
		loader.addListener(this);
		loaderThread = loader.start();
	}

	/**
	 * Picks the parser from the root element: rss 0.91, 0.92 to 0.94 and 2.0,
	 * rdf:RDF for RSS 1.0 and feed for Atom; any other document gets the base
	 * parser, which reports an unsupported feed.
	 */
	public FeedParser createParser(XmlPullParser source) throws XmlPullParserException,
			IOException {
		// Skips the prolog to the first start tag; an empty document stops at END_DOCUMENT
		// instead, and with no root name the base parser is chosen.
		int event = source.getEventType();
		while (event != XmlPullParser.START_TAG
				&& event != XmlPullParser.END_DOCUMENT) {
			event = source.next();
		}
		String root = source.getName();
		String version = null;
		for (int i = 0; i < source.getAttributeCount(); i++) {
			if ("version".equals(source.getAttributeName(i))) {
				// Trimmed, so version=" 2.0 " still picks the RSS 2.0 parser; if the attribute
				// repeats, the last one wins.
				version = source.getAttributeValue(i).trim();
			}
		}
		FeedParser parser = null;
		if ("rss".equals(root) && "0.91".equals(version)) {
			parser = new RssChannelParser(source, feed);
		} else if ("rss".equals(root)
				&& ("0.92".equals(version) || "0.93".equals(version) || "0.94"
						.equals(version))) {
			parser = new Rss092Parser(source, feed);
		} else if ("rss".equals(root) && "2.0".equals(version)) {
			parser = new Rss20Parser(source, feed);
		} else if ("rdf:RDF".equals(root)) {
			parser = new Rss10Parser(source, feed);
		} else if ("feed".equals(root)) {
			parser = new AtomParser(source, feed);
		} else {
			parser = new FeedParser(source, feed) {
			};
		}
		// With all set, both limits are -1; otherwise each is the stored setting, or -1 when none
		// is stored.
		parser.setMaxItems(all ? -1 : setting("%^&feedsNumber*&@!"));
		parser.setMaxAgeDays(all ? -1 : setting("&WHSSmodifiedSince*@"));
		return parser;
	}

	private static int setting(String key) {
		Integer value = ServiceLocator.getSettings().getInt(key);
		return value == null ? -1 : value.intValue();
	}

	public void onResult(Event source, Item2 item) {
		if (item instanceof TargetAction) {
			FeedEntry entry = new FeedEntry(feed, ((TargetAction) item)
					.getTarget(), feed.getIcon());
			entries.addElement(entry);
			append(entry.getName(), entry.getIcon());
		} else if (item instanceof NewFeedEvent) {
			// The feed info command appears once feed info arrives; the image command is added
			// only if the image has a url.
			feedInfo = ((NewFeedEvent) item).getFeedInfo();
			addCommand(feedInfoCommand);
			ChannelItem image = feedInfo.getImage();
			if (image != null && image.getUrl() != null) {
				addCommand(imageCommand);
			}
		} else if (item instanceof FinishedEvent) {
			// Runs on the loader thread, so this unregisters the loader itself before run
			// unregisters it again; the progress form is replaced only if it is still on top, so a
			// screen pushed in the meantime stays.
			ThreadRegistry.unregister(Thread.currentThread());
			showTicker();
			if (ScreenNavigator.current() instanceof ProgressForm) {
				ScreenNavigator.replace(this);
			}
		} else if (item instanceof AppError) {
			ThreadRegistry.unregister(Thread.currentThread());
			ErrorForm form = ErrorForm.getInstance();
			form.addError((AppError) item);
			ScreenNavigator.replace(form);
		} else if (item instanceof DefaultNode) {
			// Unregisters the loader by its stored handle so that run, if still going, fires no
			// final event; then pops the top screen.
			ThreadRegistry.unregister(loaderThread);
			ScreenNavigator.pop();
		}
	}

	private void showTicker() {
		// Joins the names with three spaces and trims the trailing ones: two headlines give "First
		// headline   Second headline".
		if (tickerEnabled && entries.size() > 0) {
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < entries.size(); i++) {
				text.append(((FeedEntry) entries.elementAt(i)).getName()).append("   ");
			}
			setTicker(new Ticker(text.toString().trim()));
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			ScreenNavigator.pop();
		} else if (command == openCommand) {
			int index = getSelectedIndex();
			// getSelectedIndex gives -1 on an empty list.
			if (index != -1) {
				ScreenNavigator.push(new FeedItemForm((FeedEntry) entries
						.elementAt(index), true));
			}
		} else if (command == feedInfoCommand) {
			ScreenNavigator.push(new FeedInfoForm(feedInfo));
		} else if (command == imageCommand) {
			new ImageViewer(feedInfo.getImage()).startLoading();
		} else if (command == allItemsCommand) {
			// A fresh list loads every item; since this list is on top, its start replaces it with
			// the progress form.
			new TrackerSettings(getTitle(), feed).start(true);
		}
	}
}
