/*
 * Checks RMSTreeProvider on its own store named treeTest, and RmsParameterStore on one named
 * settingsTest. start() makes a new provider and root and loads them from the store, as a restart
 * would, so building a tree and then calling start() again shows what was written. dump() turns a
 * tree into one line for comparison.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The record stores under the tree and the settings, and the sorted tree. */
public class StoreTest extends MidletTestCase {

	@Before
	public void emptyStores() {
		try {
			// Every tree test starts from an empty treeTest store; when the store does not exist
			// yet, the exception is ignored.
			RecordStore.deleteRecordStore("treeTest");
		} catch (Exception e) {
			// not there yet
		}
	}

	/** A provider of its own store, loaded into a fresh top as at a start. */
	private static RMSTreeProvider start() {
		RMSTreeProvider provider = new RMSTreeProvider();
		// The store name is set before load(), so these tests never touch the app's own tree
		// store.
		provider.storeName = "treeTest";
		provider.setRoot(new FolderNode(null, "top"));
		provider.load();
		return provider;
	}

	private static String dump(TreeNode node) {
		StringBuffer text = new StringBuffer(node.getName());
		// A feed's URL follows its name, and a feed with no URL shows only its name.
		if (node instanceof PodcastFeed && ((PodcastFeed) node).getUrl() != null) {
			text.append(" ").append(((PodcastFeed) node).getUrl());
		}
		Enumeration e = node.children();
		// "(" goes before the first child and ")" after the last, so for example
		// top(News(Sub(Daily url))).
		for (int i = 0; e.hasMoreElements(); i++) {
			text.append(i == 0 ? "(" : ",").append(dump((TreeNode) e.nextElement()));
			text.append(e.hasMoreElements() ? "" : ")");
		}
		return text.toString();
	}

	@Test
	public void treeIsReloadedAfterARestart() {
		RMSTreeProvider provider = start();
		TreeNode folder = provider.create(provider.getRoot(), "Folder", null);
		TreeNode sub = provider.create(folder, "Sub", null);
		TreeNode feed = provider.create(sub, "Feed", "example.com/rss");
		provider.update(folder, "News", null);
		// The feed was created with example.com/rss; the reload shows only the updated URL, so
		// update() writes over the stored record.
		provider.update(feed, "Daily", "http://example.com/daily");
		assertEquals("top(News(Sub(Daily http://example.com/daily)))", dump(start().getRoot()));
	}

	@Test
	public void danglingRecordsAreDropped() throws Exception {
		RMSTreeProvider provider = start();
		provider.create(provider.getRoot(), "Kept", null);
		RecordStore store = RecordStore.openRecordStore("treeTest", true);
		// The record is written in the layout of add(). Its parent 999 is not in the store, and
		// the next record hangs under it, so it dangles only through its parent.
		int lost = add(store, 999, "Lost");
		add(store, lost, "Child of lost");
		store.closeRecordStore();

		assertEquals("top(Kept)", dump(start().getRoot()));
		store = RecordStore.openRecordStore("treeTest", true);
		// Only Kept is left in the store, so load() deletes dangling records from the store and
		// does not just skip them.
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
	}

	private static int add(RecordStore store, int parent, String title) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(parent);
		out.writeUTF(title);
		out.writeUTF("");
		// addRecord returns the new record's id, which the test then uses as the parent of the
		// next record.
		return store.addRecord(bytes.toByteArray(), 0, bytes.size());
	}

	@Test
	public void movesOfPersistedAndInMemoryNodesAreKept() {
		RMSTreeProvider provider = start();
		TreeNode top = provider.getRoot();
		TreeNode a = provider.create(top, "A", null);
		TreeNode b = provider.create(top, "B", null);
		TreeNode feed = provider.create(a, "F", "http://f");

		// The destination comes first: F goes into B here, then A goes into B.
		provider.move(b, feed); // out of a stored category
		provider.move(b, a); // out of the top
		// A is listed before F because categories sort ahead of feeds.
		assertEquals("top(B(A,F http://f))", dump(start().getRoot()));

		// a branch held only in memory is written when moved into the tree
		FolderNode results = new FolderNode(null, "Results");
		FolderNode found = new FolderNode(null, "Found");
		PodcastFeed hit = new PodcastFeed(null, "Hit");
		hit.setUrl("http://hit");
		TreeUtils.attach(results, found);
		TreeUtils.attach(found, hit);
		// Found and its child Hit are written under A, and Found is taken out of Results, which is
		// left with no children.
		provider.move(a, found);
		assertEquals("top(B(A(Found(Hit http://hit)),F http://f))", dump(start().getRoot()));
		assertEquals("Results", dump(results));
	}

	@Test
	public void settingsKeepTheirValuesAndDefaults() {
		RmsParameterStore settings = new RmsParameterStore();
		settings.storeName = "settingsTest";
		// Keys never set give -1 for an int, and null for a string or a boolean.
		assertEquals(new Integer(-1), settings.getInt("count"));
		assertNull(settings.getString("name"));
		assertNull(settings.getBoolean("flag"));

		settings.setInt("count", 5);
		// Setting the key a second time replaces the value; a new instance reads 7.
		settings.setInt("count", 7);
		settings.setString("name", "Ann");
		settings.setBoolean("flag", true);
		RmsParameterStore again = new RmsParameterStore();
		again.storeName = "settingsTest";
		assertEquals(new Integer(7), again.getInt("count"));
		// A key stored as a string gives null when read as an int.
		assertNull(again.getInt("name"));
		assertEquals("Ann", again.getString("name"));
		assertEquals(Boolean.TRUE, again.getBoolean("flag"));

		// After the store is deleted, the first instance sees the defaults again, so its reads go
		// to the store.
		again.delete();
		assertNull(settings.getString("name"));
		assertEquals(new Integer(-1), settings.getInt("count"));
	}

	@Test
	public void categoriesComeFirstThenAllInAlphabeticalOrder() {
		FolderNode top = new FolderNode(null, "top");
		String[] feeds = { "b", "D", "a" };
		for (int i = 0; i < feeds.length; i++) {
			top.addChild(new PodcastFeed(top, feeds[i]));
			top.addChild(new FolderNode(top, feeds[i].toUpperCase() + "1"));
		}
		// Adding a child that is already there leaves one copy, so the dump still has six entries.
		top.addChild(top.getChild(0));
		// Categories come first, then feeds, each sorted by name without regard to case (a, b, D).
		assertEquals("top(A1,B1,D1,a,b,D)", dump(top));
	}
}
