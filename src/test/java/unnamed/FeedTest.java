/*
 * Drives the application through the emulator's screens against feeds served over local HTTP. Each
 * test adds a feed, opens it and presses commands by their localized labels, waiting for the
 * screen each step brings before going on. The tests cover the headlines of each format, the error
 * form for failed loads, a headline's text, link and info, the feed info and image, the history
 * record store, the feed limit settings and the ticker setting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class FeedTest extends MidletTestCase {

	@Test
	public void openEachFormatListsItsHeadlines() throws Exception {
		String[][] feeds = { { "rss091.xml", "First headline|Second headline" },
				{ "rss092.xml", "First headline|Second headline" }, { "rss10.xml", "RDF one|RDF two" },
				{ "rss20.xml", "Episode one|Second story|Old story" }, { "atom.xml", "Atom one|Atom two" } };
		for (int i = 0; i < feeds.length; i++) {
			addFeed(feeds[i][0], HttpFiles.url(feeds[i][0]));
			assertEquals(feeds[i][1], entries(openFeed(feeds[i][0])));
			press(string("back"));
		}
	}

	@Test
	public void feedErrorsShowTheirMessages() throws Exception {
		// A port that was bound and then closed has no listener, so connecting to it fails and
		// gives unable.to.connect.error.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// Each load failure shows its own message key: a missing file, a dead port, a document
		// that is not a feed, and a truncated one.
		String[][] feeds = { { HttpFiles.url("missing.xml"), "url.not.found" },
				{ "http://127.0.0.1:" + closed.getLocalPort() + "/feed.xml", "unable.to.connect.error" },
				{ HttpFiles.url("notfeed.xml"), "unsupported.feed" }, { HttpFiles.url("truncated.xml"), "parsing.error" } };
		for (int i = 0; i < feeds.length; i++) {
			addFeed("broken " + i, feeds[i][0]);
			choose("broken " + i);
			// A confirmation may come before the load; it is answered yes.
			if (ScreenNavigator.current() instanceof ConfirmAction) {
				press(string("yes"));
			}
			assertTrue(text((Form) waitFor(ErrorForm.class)).indexOf(string(feeds[i][1])) != -1);
			press(string("back"));
			waitFor(CategoryForm.class);
		}
	}

	/** Presses Go to on the headline shown; returns what the device was asked to open. */
	static String goTo() throws Exception {
		final Vector requests = new Vector();
		// Collects the text of each message the emulator shows; the url the headline asks to open
		// is among them.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				requests.addElement(text);
			}
		});
		press(waitFor(FeedItemForm.class), string("goto"));
		if (ScreenNavigator.current() instanceof ConfirmAction) {
			press(string("yes"));
		}
		Thread.sleep(300);
		return requests.toString();
	}

	@Test
	public void readAHeadline() throws Exception {
		addFeed("Reading", HttpFiles.url("rss20.xml"));
		openFeed("Reading");
		choose("Episode one");
		FeedItemForm headline = (FeedItemForm) waitFor(FeedItemForm.class);
		// The form shows the title and content text, then the have.podcast label with yes, since
		// this item has media.
		assertEquals("Episode one\nThe first episode. \n" + string("have.podcast") + "\n" + string("yes") + "\n",
				text(headline));
		assertTrue(goTo().indexOf(HttpFiles.url("one.html")) != -1);
		press(waitFor(FeedItemForm.class), string("headline.info"));
		Form info = (Form) waitFor(HeadlineInfoForm.class);
		assertEquals(string("title") + ":\nEpisode one\n" + string("publish.date") + ":\n" + string("author")
				+ ":\nanna@example.org\n" + string("itunes.keywords") + ":\nnews, local\n" + string("itunes.author")
				+ ":\nAnna\n", text(info));
		Calendar date = Calendar.getInstance();
		// The sixth item of the info form is the publish date field, and this item is dated 7 Dec.
		date.setTime(((DateField) info.get(5)).getDate());
		assertEquals(7, date.get(Calendar.DAY_OF_MONTH));
		press(string("back"));
		press(string("back"));
		choose("Second story");
		assertEquals("Second story\nA story without podcast. \n", text((Form) waitFor(FeedItemForm.class)));
		press(string("back"));
	}

	@Test
	public void atomLinkWithoutRelIsTheHeadlinesLink() throws Exception {
		addFeed("Plain links", HttpFiles.url("atom.xml"));
		openFeed("Plain links");
		choose("Atom two");
		assertTrue(goTo().indexOf(HttpFiles.url("atom2.html")) != -1);
	}

	@Test
	public void feedInfoAndImage() throws Exception {
		addFeed("Informed", HttpFiles.url("rss20.xml"));
		openFeed("Informed");
		press(string("feed.info"));
		FeedInfoForm info = (FeedInfoForm) waitFor(FeedInfoForm.class);
		assertTrue(text(info).indexOf("Local RSS 2.0 News") != -1);
		assertTrue(text(info).indexOf("Local desk") != -1);
		press(string("back"));
		// The image command is there because the image in rss20.xml has a url; back from the
		// viewer returns to the list.
		press(waitFor(TrackerSettings.class), string("image"));
		ImageViewer viewer = (ImageViewer) waitFor(ImageViewer.class);
		press(string("back"));
		waitFor(TrackerSettings.class);
		press(string("back"));
	}

	@Test
	public void historyKeepsASavedHeadline() throws Exception {
		addFeed("Remembered", HttpFiles.url("rss20.xml"));
		openFeed("Remembered");
		choose("Second story");
		press(waitFor(FeedItemForm.class), string("save"));
		HistoryList slots = (HistoryList) waitFor(HistoryList.class);
		// Choosing the first empty slot saves the headline there.
		choose(string("empty"));
		assertEquals("Second story", slots.getString(0));
		press(string("back"));
		press(waitFor(FeedItemForm.class), string("back"));
		press(waitFor(TrackerSettings.class), string("back"));

		// a restart reads the history from the record store again
		java.lang.reflect.Field history = RmsHistoryStore.class.getDeclaredField("history");
		history.setAccessible(true);
		history.set(null, null);
		choose(string("history"));
		slots = (HistoryList) waitFor(HistoryList.class);
		// 13 is the length of "Second story" (12) plus the separator, so the check covers the
		// first two rows.
		assertEquals("Second story|" + string("empty"), entries(slots).substring(0, 13 + string("empty").length()));
		choose("Second story");
		assertTrue(text((Form) waitFor(FeedItemForm.class)).startsWith("Second story\nA story without podcast."));
		press(string("back"));
		// Deleting the chosen slot turns it back to empty.
		press(waitFor(HistoryList.class), string("delete"));
		assertEquals(string("empty"), slots.getString(0));
		press(string("back"));
	}

	/**
	 * Fields 1 and 3 of the feed settings form take the headline count and the age in days.
	 */
	static void feedSettings(String maxHeadlines, String modifiedSince) throws Exception {
		openSetting("feeds");
		Form form = (Form) waitFor(FeedsSettingsForm.class);
		((TextField) form.get(1)).setString(maxHeadlines);
		((TextField) form.get(3)).setString(modifiedSince);
		press(string("confirm"));
	}

	@Test
	public void feedSettingsCutTheHeadlinesUnlessAllAreRetrieved() throws Exception {
		addFeed("Limited", HttpFiles.url("rss20.xml"));
		// A limit of 2 keeps the first two of the three items; all.items opens a new list that
		// ignores the limits.
		feedSettings("2", "");
		assertEquals("Episode one|Second story", entries(openFeed("Limited")));
		press(string("all.items"));
		assertEquals("Episode one|Second story|Old story", entries((List) waitFor(TrackerSettings.class)));
		press(string("back"));

		// the items are of 7 Dec, 2 Dec and 1 Nov 2026: keep those since 5 Dec
		Calendar cut = Calendar.getInstance();
		// cut keeps the current time of day, so the difference is in whole days: run on 15 Dec
		// 2026 it is 10, which keeps the 7 Dec item and drops those of 2 Dec and 1 Nov.
		long now = cut.getTime().getTime();
		cut.set(2026, Calendar.DECEMBER, 5);
		feedSettings("", String.valueOf((now - cut.getTime().getTime()) / 86400000L));
		assertEquals("Episode one", entries(openFeed("Limited")));
		press(string("back"));
		// Both fields are left empty for the tests that follow.
		feedSettings("", "");
	}

	@Test
	public void tickerShowsTheHeadlinesWhenSetToYes() throws Exception {
		addFeed("Ticking", HttpFiles.url("rss091.xml"));
		String[] answers = { "yes", "no" };
		// Index 0 of the ticker form's choice group is yes and index 1 is no, matching answers.
		for (int i = 0; i < answers.length; i++) {
			openSetting("ticker");
			Form form = (Form) waitFor(TickerForm.class);
			((javax.microedition.lcdui.ChoiceGroup) form.get(3)).setSelectedIndex(i, true);
			press(string("confirm"));
			TrackerSettings headlines = openFeed("Ticking");
			if (i == 0) {
				// The names are joined by three spaces, as showTicker does.
				assertEquals("First headline   Second headline", headlines.getTicker().getString());
			} else {
				assertNull(headlines.getTicker());
			}
			press(string("back"));
		}
	}
}
