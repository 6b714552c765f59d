/*
 * Flattens feed trees into short strings so that each test can compare a whole tree with one
 * assertEquals. describe() and child() walk the children of any TreeNode. The listing test builds
 * real files and folders under myStuff and reads them back through a FileNode. The import test
 * runs one OPML resource through both readers and compares each result with IMPORTED. The last
 * test puts every kind of ampersand into one string for the sanitizer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Enumeration;

import org.junit.Test;

/**
 * The rules import and export rest on: the file browser's listing, the
 * outline rules of both OPML readers, and the escaping of exported markup.
 */
public class OpmlTest extends MidletTestCase {

	/** what import.opml holds, as describe() tells it */
	public static final String IMPORTED = "Misc[],Science[Deep[Unknown=http://127.0.0.1/deep.xml],"
			+ "Nature=http://127.0.0.1/nature.xml,Space=http://127.0.0.1/space.xml]";

	/** The children of a node: folders as name[children], feeds as name=url. */
	public static String describe(TreeNode node) {
		// Children are told apart only by type: a PodcastFeed becomes name=url, and anything else
		// is treated as a folder and recursed into, so an empty folder reads as name[], like
		// Misc[]. The comma goes before every child but the first; after a child the buffer is
		// never empty, because '=' or '[' always follows the name, even an empty one.
		StringBuffer text = new StringBuffer();
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			TreeNode child = (TreeNode) e.nextElement();
			text.append(text.length() == 0 ? "" : ",").append(child.getName());
			if (child instanceof PodcastFeed) {
				text.append('=').append(((PodcastFeed) child).getUrl());
			} else {
				text.append('[').append(describe(child)).append(']');
			}
		}
		return text.toString();
	}

	public static TreeNode child(TreeNode node, String name) {
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			TreeNode child = (TreeNode) e.nextElement();
			if (child.getName().equals(name)) {
				return child;
			}
		}
		// The failure message lists what the node does hold, so a wrong import shows the whole
		// level at once.
		throw new AssertionError("no " + name + " in " + describe(node));
	}

	@Test
	public void fileNodeListsUpFolderThenFoldersThenFilesByName() throws Exception {
		// A trailing slash marks a folder. The mixed case checks that the order ignores case: B/
		// comes before c/, and b.opml comes before Z.OPML.
		File folder = new File(myStuff, "sorting");
		for (String name : new String[] { "b.opml", "A.txt", "Z.OPML", "c/", "B/" }) {
			File file = new File(folder, name);
			// On the first name this creates the sorting folder itself, so the loop needs no
			// separate setup.
			file.getParentFile().mkdirs();
			if (name.endsWith("/")) {
				file.mkdir();
			} else {
				file.createNewFile();
			}
		}
		FileNode node = new FileNode(null, "fs/MyStuff/sorting");
		StringBuffer listing = new StringBuffer();
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			TreeNode child = (TreeNode) e.nextElement();
			listing.append(child.getClass().getSimpleName()).append(' ').append(child.getName()).append('|');
		}
		// The up-folder entry comes first, then folders, then files. A file whose name ends in
		// .opml in any case becomes an OpmlNode, and any other file becomes a FileNode2.
		assertEquals("UpFolder fs/MyStuff/sorting|FileNode B/|FileNode c/|FileNode2 A.txt|OpmlNode b.opml|OpmlNode Z.OPML|",
				listing.toString());
		// Index 1 is B/, because index 0 is the up-folder entry.
		assertEquals("file:///fs/MyStuff/sorting/B/", ((FileNode) node.getChild(1)).buildPath());
		assertEquals("file:///fs/MyStuff/sorting/b.opml", ((OpmlNode) node.getChild(4)).buildPath());
	}

	@Test
	public void bothReadersTakeTitleOverTextUrlOrXmlUrlForFeedsAndTheRestAsFolders() throws Exception {
		FolderNode jar = new FolderNode(null, "jar");
		new JarOpmlImportTask(jar, "/feeds/import.opml").execute();
		assertEquals(IMPORTED, describe(jar));

		XmlPullParser source = new XmlPullParser();
		source.setInput(getClass().getResourceAsStream("/feeds/import.opml"), null);
		new OpmlOutlineReader(source, new SubFeedList(null, "Web")).parse();
		// The imported list is looked up by its name under the shared feed tree's root, which is
		// where the reader's result ends up.
		assertEquals(IMPORTED, describe(child(ServiceLocator.getFeeds().getRoot(), "Web")));
	}

	@Test
	public void sanitizerEscapesStrayAmpersandsOutsideCommentsAndRejectsBadComments() {
		MarkupSanitizer sanitizer = new MarkupSanitizer();
		// A bare & becomes &amp;. Named entities such as &amp; and &lt;, and numeric ones such as
		// &#65; and &#x41;, are kept. &nbsp; is escaped, an ampersand inside a comment is left
		// alone, and a trailing & is escaped.
		assertEquals("a &amp; b &amp;c &lt;&gt;&quot;&apos;&#65;&#x41;&amp;nbsp;<!-- & -->&amp;",
				sanitizer.escapeAmpersandsOutsideComments("a & b &amp;c &lt;&gt;&quot;&apos;&#65;&#x41;&nbsp;<!-- & -->&"));
		// The lookup needs the closing semicolon: text after it is ignored (#65;x gives 'A'), and
		// without it the result is 0.
		assertEquals('&', HtmlEntities.getEntityChar("amp;"));
		assertEquals('A', HtmlEntities.getEntityChar("#65;x"));
		assertEquals(0, HtmlEntities.getEntityChar("amp"));
		// An unclosed comment, and a comment opened inside another one, must both throw
		// IllegalArgumentException; fail() runs only if no exception is thrown.
		for (String bad : new String[] { "<!-- open", "<!-- <!-- nested -->" }) {
			try {
				sanitizer.escapeAmpersandsOutsideComments(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
