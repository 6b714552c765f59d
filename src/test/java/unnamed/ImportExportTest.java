/*
 * Tests OPML import and export by driving the app's screens through the MidletTestCase helpers,
 * and checks the result in two places: the live tree that top returns, and a tree freshly read
 * from the record store by restart. The static initializer puts two OPML files from
 * HttpFiles.folder and one plain text file into MyStuff/opml, so the file browser sees a known set
 * of entries. Internet imports point either at HttpFiles URLs or at local ports where nothing
 * listens or nothing answers, to reach the not-found, refused and cancelled cases. Tree shapes are
 * compared as text through OpmlTest.describe against IMPORTED.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.OpmlTest.IMPORTED;
import static unnamed.OpmlTest.child;
import static unnamed.OpmlTest.describe;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * Import OPML from a file and from the internet, export the
 * tree, and move an imported category into the stored tree.
 */
public class ImportExportTest extends MidletTestCase {

	static File opml = new File(myStuff, "opml");

	static {
		// REPLACE_EXISTING matters because target/home can still hold copies from an earlier run,
		// and Files.copy would otherwise throw FileAlreadyExistsException.
		try {
			opml.mkdirs();
			for (String name : new String[] { "import.opml", "broken.opml" }) {
				Files.copy(new File(HttpFiles.folder, name).toPath(), new File(opml, name).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
			// This gives the browser one entry that is not OPML, which the import test expects to
			// be answered with not.applicable.
			Files.write(new File(opml, "notes.txt").toPath(), "no OPML".getBytes());
		} catch (Exception e) {
			// A static initializer cannot throw checked exceptions, so any failure here stops the
			// class from initialising.
			throw new RuntimeException(e);
		}
	}

	/**
	 * This is the tree the app currently holds in memory, not the stored one that restart reads.
	 */
	static TreeNode top() {
		return ServiceLocator.getFeeds().getRoot();
	}

	/**
	 * Selects an entry of the file browser: fires its select command, Import
	 * (MicroEmulator keeps it out of the list's commands).
	 */
	static void browse(String entry) throws Exception {
		// The list is cast to ImportFeedsMenu below, so waitFor's type check also ensures that
		// cast holds.
		List list = (List) waitFor(ImportFeedsMenu.class);
		list.setSelectedIndex(indexOf(list, entry), true);
		// The select command is read from the emulator's private List field and fired straight at
		// the menu's own commandAction.
		Field select = List.class.getDeclaredField("selCommand");
		select.setAccessible(true);
		((ImportFeedsMenu) list).commandAction((Command) select.get(list), list);
	}

	static String alertText() throws Exception {
		return ((Alert) waitFor(Alert.class)).getString();
	}

	static String errorText() throws Exception {
		// Item 1 of the ErrorForm holds the message, and it must be a StringItem for this cast to
		// work.
		return ((StringItem) ((ErrorForm) waitFor(ErrorForm.class)).get(1)).getText();
	}

	/** The tree the record store holds, as a restart loads it. */
	static TreeNode restart() {
		// The placeholder root is only used until load runs, and assertTrue fails the test if load
		// reports false.
		RMSTreeProvider provider = new RMSTreeProvider();
		provider.setRoot(new FolderNode(null, "restarted"));
		assertTrue(provider.load());
		return provider.getRoot();
	}

	@Test
	public void exportWritesTheStoredTreeAsOpmlThatImportsBack() throws Exception {
		press(waitFor(CategoryForm.class), string("actions"));
		choose(string("export.feeds"));
		ExportForm form = (ExportForm) waitFor(ExportForm.class);
		String name = form.fileNameField.getString();
		// The proposed file name is the exported.opml.file resource text with ".opml" added.
		assertEquals(string("exported.opml.file") + ".opml", name);
		press(string("export"));
		assertEquals(string("completed.successfuly"), alertText());
		press(string("ok"));

		FolderNode back = new FolderNode(null, "back");
		// The exported file is read back into a folder that is not in the app's tree, so the
		// stored tree is left as it was.
		new Downloader().download(back, "file:///fs/MyStuff/" + name);
		assertEquals(string("completed.successfuly"), alertText());
		press(string("ok"));
		// The import puts everything under a child named import.category, and that child must
		// match what the record store holds.
		assertEquals(describe(restart()), describe(child(back, string("import.category"))));

		press(waitFor(CategoryForm.class), string("actions"));
		choose(string("export.feeds"));
		((ExportForm) waitFor(ExportForm.class)).fileNameField.setString("missing/x.opml");
		press(string("export"));
		assertEquals(string("action.failed"), alertText());
		press(string("ok"));
	}

	@Test
	public void importFromFileBrowsesTheFileSystemAndImportsAnOpmlFile() throws Exception {
		press(waitFor(CategoryForm.class), string("actions"));
		choose(string("import.feeds.local"));
		press(waitFor(ImportFsForm.class), string("next"));
		// At its top level the browser lists only the fs/ root.
		assertEquals("fs/", entries((List) waitFor(ImportFeedsMenu.class)));
		browse("fs/");
		browse("MyStuff/");
		browse("opml/");
		// The first entry, which has the folder's own name, is the way up; the files follow in the
		// order shown.
		assertEquals("opml/|broken.opml|import.opml|notes.txt", entries((List) ScreenNavigator.current()));
		browse("opml/"); // ".." up to MyStuff, the folder come from selected
		List list = (List) ScreenNavigator.current();
		// After going up, the selection rests on the folder that was just left.
		assertEquals("opml/", list.getString(list.getSelectedIndex()));
		browse("opml/");

		browse("notes.txt");
		// Each failure is checked before the success case: a non-OPML file first, then a broken
		// one.
		assertEquals(string("not.applicable"), alertText());
		press(string("ok"));
		browse("broken.opml");
		assertEquals(string("parsing.error"), errorText());
		press(string("back"));
		browse("import.opml");
		assertEquals(string("completed.successfuly"), alertText());
		press(string("ok"));
		assertEquals(IMPORTED, describe(child(top(), string("import.category"))));
		// Cancel on the browser goes back to the category list.
		press(waitFor(ImportFeedsMenu.class), string("cancel"));
		waitFor(CategoryForm.class);
	}

	/** Opens Import from Internet, fills the form and confirms. */
	static void importFromInternet(String title, String url) throws Exception {
		press(waitFor(CategoryForm.class), string("actions"));
		choose(string("import.feeds.internet"));
		ImportFeedForm form = (ImportFeedForm) waitFor(ImportFeedForm.class);
		((TextField) form.get(0)).setString(title);
		((TextField) form.get(2)).setString(url);
		press(string("import"));
		// A confirmation screen only sometimes follows, so Yes is pressed only when one is
		// showing.
		if (ScreenNavigator.current() instanceof ConfirmAction) {
			press(string("yes"));
		}
	}

	@Test
	public void importFromInternetAddsACategoryOfTheTitle() throws Exception {
		importFromInternet("Web", HttpFiles.url("import.opml"));
		assertEquals(string("completed.successfuly"), alertText());
		press(string("ok"));
		assertEquals(IMPORTED, describe(child(top(), "Web")));

		// HttpFiles answers 404 for a file it does not have, and the app reports that as
		// url.not.found.
		importFromInternet("Lost", HttpFiles.url("missing.opml"));
		assertEquals(string("url.not.found"), errorText());
		press(string("back"));
		// The socket is bound to get a free port number and then closed, so a connection to that
		// port is refused.
		ServerSocket server = new ServerSocket(0);
		String refused = "http://127.0.0.1:" + server.getLocalPort() + "/x.opml";
		server.close();
		importFromInternet("Refused", refused);
		assertEquals(string("unable.to.connect.error"), errorText());
		press(string("back"));

		// a server that never answers: Cancel leaves, and the end of the
		// download later reports nothing
		server = new ServerSocket(0);
		importFromInternet("Slow", "http://127.0.0.1:" + server.getLocalPort() + "/x.opml");
		// accept returns once the app's request has arrived, so Cancel is pressed while the
		// download is really waiting.
		Socket request = server.accept();
		press(waitFor(ProgressForm.class), string("cancel"));
		waitFor(CategoryForm.class);
		request.close();
		server.close();
		// The half-second wait gives the dropped download time to finish, and the list must still
		// be showing after it.
		Thread.sleep(500);
		assertTrue(ScreenNavigator.current() instanceof CategoryForm);
	}

	@Test
	public void movingAnImportedCategoryIntoACategoryStoresItWithItsFeeds() throws Exception {
		// This imports straight into the root of the live tree, with no screen in between.
		new Downloader().download((FolderNode) top(), "file:///fs/MyStuff/opml/import.opml");
		assertEquals(string("completed.successfuly"), alertText());
		press(string("ok"));

		CategoryForm list = (CategoryForm) waitFor(CategoryForm.class);
		list.setSelectedIndex(indexOf(list, string("import.category")), true);
		press(string("manage"));
		choose(string("move"));
		press(waitFor(MoveNotificationForm.class), string("next"));
		waitFor(MoveBrowser.class);
		// In the move browser, choosing News opens it, and move.here then moves into the open
		// category.
		choose("News");
		press(string("move.here"));
		waitFor(CategoryForm.class);

		// The check runs on the reloaded tree, so it proves the move was saved along with the
		// category's feeds.
		assertEquals(IMPORTED, describe(child(child(restart(), "News"), string("import.category"))));
	}
}
