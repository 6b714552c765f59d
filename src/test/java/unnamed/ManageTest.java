/*
 * Tests browsing the tree and adding, editing, moving and deleting categories and feeds through
 * the category list, its Manage menu and the move browser. Each result is checked both in what the
 * list shows and in what a fresh RMSTreeProvider loads from the record store. @Before shows the
 * root of the live tree on the one CategoryForm kept in list, so each test starts at the top. The
 * screen list ends with a history entry that the stored root does not have.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/** Browse the tree, manage categories and feeds; changes survive a restart. */
public class ManageTest extends MidletTestCase {

	/**
	 * The tests expect this same object to be the list shown after each action, and assertInfo
	 * checks that it is.
	 */
	private CategoryForm list;

	@Before
	public void showTheTop() throws Exception {
		list = (CategoryForm) waitFor(CategoryForm.class);
		// This resets the list to the root, whatever category the previous test left open.
		list.showNode(ServiceLocator.getFeeds().getRoot());
	}

	@Test
	public void browseOpensACategoryAndBackSelectsItInItsParent() throws Exception {
		choose("News");
		assertEquals("News", list.getTitle());
		assertEquals("BBC News|Reuters World", entries(list));
		press(string("back"));
		assertEquals("News2Mobile", list.getTitle());
		// Back selects the category that was just left in its parent's list.
		assertEquals("News", list.getString(list.getSelectedIndex()));
	}

	@Test
	public void categoriesAreAddedEditedMovedAndDeleted() throws Exception {
		press(string("add.category"));
		// A name made only of spaces is rejected as empty.
		save("   ");
		assertEquals(string("empty.alert"), ((Alert) waitFor(InfoAlert.class)).getString());
		press(string("ok"));
		save("Sport");
		assertInfo("category.succesfully.added");
		// The new category takes its sorted place among the others, and history stays last.
		assertEquals("News|Podcasts|Sport|Technology|" + string("history"), entries(list));

		manage("Sport", "add.subcategory");
		save("Football");
		assertInfo("category.succesfully.added");
		assertEquals("Football", stored("Sport"));

		// a folder whose only folder is the one moved shows empty: select opens nothing
		choose("Sport");
		manage("Football", "move");
		press(waitFor(MoveNotificationForm.class), string("next"));
		MoveBrowser browser = (MoveBrowser) waitFor(MoveBrowser.class);
		choose("Sport");
		// Sport's listing is empty, so firing select again leaves the browser on Sport.
		browser.commandAction(List.SELECT_COMMAND, browser);
		assertEquals("Sport", browser.getTitle());
		press(string("cancel"));
		// Back leaves Sport for the top list, ready for the next manage call.
		press(waitFor(CategoryForm.class), string("back"));

		manage("Sport", "edit");
		assertEquals("Sport", field(0).getString());
		save("Sports");
		assertInfo("category.succesfully.changed");
		assertEquals("News|Podcasts|Sports|Technology|" + string("history"), entries(list));
		// The stored root has no history entry; that entry exists only on screen.
		assertEquals("News|Podcasts|Sports|Technology", stored(""));

		manage("Sports", "move");
		waitFor(MoveNotificationForm.class);
		press(string("next"));
		// only categories, never the one being moved
		assertEquals("News|Podcasts|Technology", entries((MoveBrowser) waitFor(MoveBrowser.class)));
		choose("Technology");
		press(string("move.here"));
		waitFor(CategoryForm.class);
		assertEquals("News|Podcasts|Technology|" + string("history"), entries(list));
		assertEquals("Sports|Slashdot|Wired", stored("Technology"));
		// The moved category keeps its own children.
		assertEquals("Football", stored("Technology/Sports"));

		choose("Technology");
		manage("Sports", "delete");
		// Delete asks for confirmation before it removes anything.
		press(string("yes"));
		waitFor(CategoryForm.class);
		assertEquals("Slashdot|Wired", entries(list));
		assertEquals("Slashdot|Wired", stored("Technology"));
		assertEquals("News|Podcasts|Technology", stored(""));
	}

	@Test
	public void feedsAreAddedEditedMovedAndDeleted() throws Exception {
		choose("Podcasts");
		press(string("add.feed"));
		assertEquals("http://", field(1).getString());
		save("");
		assertEquals(string("empty.alert"), ((Alert) waitFor(InfoAlert.class)).getString());
		press(string("ok"));
		field(1).setString("http://127.0.0.1/talk.xml");
		save("Tech Talk");
		assertInfo("feed.succesfully.added");
		assertEquals("NPR News Now|Tech Talk", entries(list));

		manage("Tech Talk", "edit");
		assertEquals("http://127.0.0.1/talk.xml", field(1).getString());
		field(1).setString("127.0.0.1/a.xml");
		save("Tech Talks");
		assertInfo("feed.succesfully.changed");
		assertEquals("NPR News Now|Tech Talks", entries(list));
		assertEquals("NPR News Now|Tech Talks", stored("Podcasts"));
		assertEquals("http://127.0.0.1/a.xml", ((PodcastFeed) storedNode("Podcasts/Tech Talks")).getUrl());

		// Send content opens the ShareMenu, and Back from it returns to the list.
		manage("Tech Talks", "send.content");
		waitFor(ShareMenu.class);
		press(string("back"));

		manage("Tech Talks", "move");
		// The same next step that passes the move notice in the category test.
		press(string("next"));
		choose("News");
		press(string("move.here"));
		waitFor(CategoryForm.class);
		assertEquals("NPR News Now", entries(list));
		assertEquals("BBC News|Reuters World|Tech Talks", stored("News"));

		press(string("back"));
		choose("News");
		manage("Tech Talks", "delete");
		press(string("yes"));
		waitFor(CategoryForm.class);
		assertEquals("BBC News|Reuters World", entries(list));
		assertEquals("BBC News|Reuters World", stored("News"));
	}

	/** Opens the Manage menu of the entry and chooses the action. */
	private void manage(String entry, String action) throws Exception {
		// Selecting the entry first makes the Manage actions apply to it.
		list.setSelectedIndex(indexOf(list, entry), true);
		press(list, string("manage"));
		choose(string(action));
	}

	private TextField field(int index) {
		Form form = (Form) ScreenNavigator.current();
		// Only text fields are counted, so index is a position among text fields. Starting at -1
		// makes the first TextField number 0, so field(1) is the second TextField wherever it sits
		// on the form.
		int fields = -1;
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof TextField && ++fields == index) {
				return (TextField) form.get(i);
			}
		}
		// Fails the test when the form has too few text fields.
		throw new AssertionError("no field " + index);
	}

	private void save(String name) throws Exception {
		field(0).setString(name);
		press(string("save"));
	}

	private void assertInfo(String key) throws Exception {
		assertEquals(string(key), ((Alert) waitFor(InfoAlert.class)).getString());
		press(string("ok"));
		// Checks that the app returns to the same list after OK.
		assertTrue(ScreenNavigator.current() == list);
	}

	/** The node at the path in the tree a restart loads from the record store. */
	static TreeNode storedNode(String path) {
		RMSTreeProvider store = new RMSTreeProvider();
		store.setRoot(new FolderNode(null, "top"));
		// Unlike restart, this does not check what load returns.
		store.load();
		TreeNode node = store.getRoot();
		// Walks the path one segment at a time between slashes: "Technology/Sports" finds
		// Technology, then Sports inside it. An empty path returns the root.
		for (int start = 0; start < path.length();) {
			int end = path.indexOf('/', start);
			end = end == -1 ? path.length() : end;
			node = child(node, path.substring(start, end));
			start = end + 1;
		}
		return node;
	}

	static String stored(String path) {
		StringBuffer names = new StringBuffer();
		for (Enumeration e = storedNode(path).children(); e.hasMoreElements();) {
			// Names are joined with "|" in the order the stored tree gives its children.
			names.append(names.length() == 0 ? "" : "|").append(((TreeNode) e.nextElement()).getName());
		}
		return names.toString();
	}

	private static TreeNode child(TreeNode node, String name) {
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			TreeNode child = (TreeNode) e.nextElement();
			// Returns the first child with that exact name, or fails the test if there is none.
			if (child.getName().equals(name)) {
				return child;
			}
		}
		throw new AssertionError("no " + name + " in " + node.getName());
	}
}
