/*
 * Runs the app's feed search against a local XML-RPC server started as a python3 process. The
 * static initializer picks a free port, writes the server's data file, starts the server and sets
 * extraJadLines, all before the midlet starts. search() drives the UI and then waits until no
 * thread is running SyndicSearchTask. The last test kills the server to get a network error and
 * restarts it in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Search feeds against the Syndic8 stand-in (stubs/syndic8.py). */
public class SearchTest extends MidletTestCase {

	static int port;

	static Process syndic8;

	static {
		try {
			// Port 0 lets the system choose a free port; the socket is closed again so that the
			// server can bind that port.
			ServerSocket socket = new ServerSocket(0);
			port = socket.getLocalPort();
			socket.close();
			// Of these eight names, six contain "Local", which is more than the five results
			// allowed. "Other Feed" does not match, and the last name carries markup characters
			// for the markup test.
			String[] feeds = { "Local RSS 2.0 News|rss20.xml", "Local RSS 0.91 Headlines|rss091.xml",
					"Other Feed|rss20.xml", "Local RSS 0.92 Digest|rss092.xml", "Local RSS 1.0 News|rss10.xml",
					"Local Atom Weblog|atom.xml", "Local Spare News|rss20.xml", "Tech R&D <Lab>|rss20.xml" };
			StringBuffer data = new StringBuffer();
			for (int i = 0; i < feeds.length; i++) {
				String[] feed = feeds[i].split("\\|");
				// Each line holds a 1-based id, the name, a site URL, a data URL and the version
				// 2.0, separated by tabs. The first line is 1, Local RSS 2.0 News,
				// HttpFiles.url(""), HttpFiles.url("rss20.xml") and 2.0.
				data.append(i + 1).append('\t').append(feed[0]).append('\t').append(HttpFiles.url(""))
						.append('\t').append(HttpFiles.url(feed[1])).append("\t2.0\n");
			}
			Files.write(new File("target/syndic8-search.txt").toPath(), data.toString().getBytes("UTF-8"));
			startSyndic8();
			// This has to be set before the midlet starts, because it is the line that gives the
			// app the server's address.
			extraJadLines = "Syndic8-URL: http://127.0.0.1:" + port + "/xmlrpc.php\n";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void startSyndic8() throws Exception {
		syndic8 = new ProcessBuilder("python3", "stubs/syndic8.py", "" + port, "target/syndic8-search.txt")
				.redirectErrorStream(true).start();
		// Reading one byte blocks until the server prints its first output, so no search is sent
		// before the server is up.
		syndic8.getInputStream().read(); // its start line
	}

	/** Shadows the harness's start so that this class's static initializer runs before it. */
	@BeforeClass
	public static void startMidlet() throws Exception {
		MidletTestCase.startMidlet();
	}

	@AfterClass
	public static void stopSyndic8() {
		syndic8.destroy();
	}

	/** Searches from the category list by Actions > Search, "5", and waits for the search to end. */
	static SearchResultsList search(String keyword) throws Exception {
		press(waitFor(CategoryForm.class), string("actions"));
		waitFor(MainMenu.class);
		choose(string("search"));
		SearchForm form = (SearchForm) waitFor(SearchForm.class);
		((TextField) form.get(1)).setString(keyword);
		((ChoiceGroup) form.get(3)).setSelectedIndex(0, true);
		press(string("search"));
		// A confirmation screen may come up before the request is sent; it is answered yes only
		// when it shows.
		if (ScreenNavigator.current() instanceof ConfirmAction) {
			press(string("yes"));
		}
		long end = System.currentTimeMillis() + 20000;
		// The search counts as ended only when no progress screen is shown and no thread's stack
		// contains SyndicSearchTask; it gives up after 20 seconds.
		while (ScreenNavigator.current() instanceof ProgressForm || searching()) {
			assertTrue("search still running", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		return (SearchResultsList) ScreenNavigator.current();
	}

	static boolean searching() {
		// The task is found through the frames of every live thread, since the test holds no
		// reference to it.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(SyndicSearchTask.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void searchListsAtMostFiveMatchesThatOpenAndShare() throws Exception {
		SearchResultsList results = search("Local");
		// Matches come in the order of the data file, and the limit of five drops the sixth match,
		// Local Spare News.
		assertEquals("Local RSS 2.0 News|Local RSS 0.91 Headlines|Local RSS 0.92 Digest|Local RSS 1.0 News"
				+ "|Local Atom Weblog", entries(results));

		// Opening a result loads its data URL, here rss20.xml with its three headlines.
		assertEquals("Episode one|Second story|Old story", entries(openFeed("Local RSS 2.0 News")));

		press(string("back"));
		// Index 1 is Local RSS 0.91 Headlines, which is shared here and moved in the next test.
		results.setSelectedIndex(1, true);
		press(results, string("send.content"));
		ShareMenu menu = (ShareMenu) waitFor(ShareMenu.class);
		assertEquals(string("send.by.email"), menu.getString(0));
	}

	/** Markup characters in the search text are searched for as typed. */
	@Test
	public void markupCharactersAreSearchedAsTyped() throws Exception {
		// For this to match, the & and < typed in the field must reach the server as the same
		// characters.
		assertEquals("Tech R&D <Lab>", entries(search("R&D <Lab>")));
	}

	@Test
	public void aMovedResultIsKeptInTheChosenCategoryAndLeavesTheResults() throws Exception {
		SearchResultsList results = search("Local");
		results.setSelectedIndex(1, true);
		press(results, string("move"));
		press(waitFor(MoveNotificationForm.class), string("next"));
		waitFor(MoveBrowser.class);
		choose("Technology");
		press(string("move.here"));

		// A new provider reads the record store, so the check proves the moved feed was written,
		// not just linked in memory.
		RMSTreeProvider stored = new RMSTreeProvider();
		stored.setRoot(new FolderNode(null, "root"));
		assertTrue(stored.load());
		TreeNode technology = child(stored.getRoot(), "Technology");
		assertEquals(HttpFiles.url("rss091.xml"),
				((PodcastFeed) child(technology, "Local RSS 0.91 Headlines")).getUrl());

		// the "Search results" node of the tree reopens the last results
		waitFor(CategoryForm.class);
		choose(string("search.results"));
		// The moved feed, Local RSS 0.91 Headlines, is no longer among the stored results.
		assertEquals("Local RSS 2.0 News|Local RSS 0.92 Digest|Local RSS 1.0 News|Local Atom Weblog",
				entries((SearchResultsList) waitFor(SearchResultsList.class)));
	}

	static TreeNode child(TreeNode parent, String name) {
		for (Enumeration e = parent.children(); e.hasMoreElements();) {
			TreeNode child = (TreeNode) e.nextElement();
			// Comparing with name on the left means a child with a null name does not throw.
			if (name.equals(child.getName())) {
				return child;
			}
		}
		throw new AssertionError("no " + name + " in " + parent.getName());
	}

	@Test
	public void noMatchListsNothingAndAStoppedServiceShowsTheNetworkError() throws Exception {
		// No match gives an empty list, not an error screen.
		assertEquals(0, search("nothing like it").size());
		press(string("back"));

		syndic8.destroy();
		// Waiting for the process to exit makes sure the port refuses the next connection.
		syndic8.waitFor();
		try {
			press(waitFor(CategoryForm.class), string("search")); // the list's own Search command
			((TextField) ((SearchForm) waitFor(SearchForm.class)).get(1)).setString("Local");
			press(string("search"));
			ErrorForm error = (ErrorForm) waitFor(ErrorForm.class);
			// the refused connection is an IOException: SyndicSearchTask's catch-all code
			assertEquals(string("unknown.error"), ((StringItem) error.get(1)).getText());
		} finally {
			// The server is restarted even if the assertions fail, so later tests and stopSyndic8
			// find a live process.
			startSyndic8();
		}
	}
}
