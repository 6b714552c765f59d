/*
 * Stores the feed tree in a record store, one record per persisted folder or feed. Each record
 * holds the parent's record id, the title and the feed URL, which is empty for folders. load
 * rebuilds the tree under the root by linking records through these parent ids, and create,
 * update, move and remove keep the tree and the records in step. Persisted nodes are CountedItem
 * or FeedType and carry their record id. Moving any other node creates new records for a copy of
 * it. The root has no record and is written as parent id -1.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Speichert den feed baum im record store
 */
public class RMSTreeProvider extends RecordStoreHandler implements
		ContentManager {

	private Logger logger = Logger
			.getLogger("net.sysarel.feedreader.rms.RMSTreeProvider");

	private TreeNode root;

	/**
	 * Set after a successful load or import; both methods then return at once.
	 */
	private boolean loaded = false;

	public RMSTreeProvider() {
		super("treeStructureStore");
	}

	// the root of the feed tree
	public TreeNode getRoot() {
		if (root == null) {
		}
		return root;
	}

	public void setRoot(TreeNode node) {
		root = node;
	}

	/**
	 * Parses the bundled OPML into a throwaway folder, then copies each top-level child under the
	 * root with copyTree, which writes new records. Any failure is ignored and leaves loaded
	 * unset.
	 */
	public void importPredefined() {

		if (loaded) {
			return;
		}

		TreeNode tree = new FolderNode(null, "Dummy");
		JarOpmlImportTask task = new JarOpmlImportTask(tree, ResourceUtil
				.getString("predefined.opml"));
		task.execute();

		try {
			openStore();

			// Only the throwaway folder's children are copied, so the dummy folder itself never
			// reaches the store.
			for (Enumeration enu = tree.children(); enu.hasMoreElements();) {
				TreeNode e = (TreeNode) enu.nextElement();
				copyTree(root, e);
			}

			closeStore();
			loaded = true;

		} catch (Exception e) {
		}
	}

	public boolean load() {

		if (loaded) {
			return true;
		}

		RecordEnumeration recEnum = null;
		byte[] data = null;
		DataInputStream dis = null;

		try {
			openStore();

			int size = store.getNumRecords();

			Hashtable parentIds = new Hashtable(size);
			Hashtable items = new Hashtable(size);

			// Parent id -1 marks a top-level record, so it maps straight to the root.
			items.put(new Integer(-1), getRoot());

			recEnum = store.enumerateRecords(null, null, false);

			while (recEnum.hasNextElement()) {

				int id = recEnum.nextRecordId();
				data = store.getRecord(id);
				dis = new DataInputStream(new ByteArrayInputStream(data));
				int parentId = dis.readInt();
				String title = dis.readUTF();
				String url = dis.readUTF();

				AbstractCategory treeNode;
				// An empty URL marks a folder record, matching what serialize writes for nodes
				// that aren't feeds.
				if (url.equals("")) {
					treeNode = new CountedItem(null, title, id);
				} else { // Feed ist podcast feed
					Image icon = StoragePaths.loadIcon(url);
					FeedType pfeed = new FeedType(null, title, icon, id);
					pfeed.setUrl(url);
					treeNode = pfeed;
				}

				dis.close();
				

				// All nodes are created before any linking, so the order in which records are
				// returned doesn't matter.
				parentIds.put(new Integer(id), new Integer(parentId));
				items.put(new Integer(id), treeNode);
			}

			recEnum.destroy();
			closeStore();

			Enumeration enu = parentIds.keys();
			Vector danglingOnes = new Vector();
			while (enu.hasMoreElements()) {

				// knoten ohne gefundenen eltern knoten werden gesammelt
				// und danach entfernt

				Object elemId = enu.nextElement();
				Object parentId = parentIds.get(elemId);
				Object parent = items.get(parentId);
				Object child = items.get(elemId);

				// A record whose parent id matches no loaded record, e.g. parent 12 when record 12
				// is gone, is collected and then removed, which also deletes its record.
				if (parent == null) {
					danglingOnes.addElement(child);
					continue;
				}

				TreeUtils.attach(
						(TreeNode) parent, (TreeNode) child);
			}

			for (Enumeration e = danglingOnes.elements(); e.hasMoreElements();) {
				remove((TreeNode) e.nextElement());
			}

			loaded = true;

		} catch (Exception e) {
			// On failure the enumeration and store are released and false is returned, with loaded
			// still unset so a later call tries again.
			try {
				if (recEnum != null) {
					recEnum.destroy();
				}
				closeStore();
			} catch (Exception ex) {
				// nop
			}
			return false;
		}

		return true;
	}

	public boolean remove(TreeNode node) {

		try {
			openStore();

			// Persisted nodes lose their records before the node is unlinked from the tree.
			if (node instanceof CountedItem || node instanceof FeedType) {
				deleteNode(node);
			}
			TreeUtils.detach(node);
			closeStore();

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Walks the subtree depth first and deletes each CountProvider child's record before this
	 * node's own record.
	 */
	private void deleteNode(TreeNode node) throws RecordStoreException {

		CountProvider cp = (CountProvider) node;

		for (Enumeration enu = node.children(); enu.hasMoreElements();) {
			Object o = enu.nextElement();

			if (o instanceof CountProvider) {
				deleteNode((TreeNode) o);
			}
		}

		store.deleteRecord(cp.getRecordId());
	}

	public TreeNode create(TreeNode parent, String title, String feedURL) {

		TreeNode node = null;
		byte[] data = null;

		try {
			openStore();

			// records und cells speichern alle den counter drin vom
			// Datastore

			if (feedURL == null) { // Ordner einfügen
				// Record id -1 is a placeholder until addRecord returns the real id.
				node = new CountedItem(parent, title, -1);
				// The node is added to its parent before serializing, so the record holds the
				// parent's id; e.g. a folder under persisted folder 7 is written as 7, the title
				// and an empty URL.
				parent.addChild(node);

				// folderrecord erzeugen
				data = serialize(node);
				((CountedItem) node).setRecordId(store.addRecord(data, 0,
						data.length));

				closeStore();

			} else { // Podcast feed einfügen
				
				Image feedIcon = StoragePaths.loadIcon(feedURL);
				FeedType feed = new FeedType(parent, title, feedIcon,
						-1);
				feed.setUrl(feedURL);
				parent.addChild(feed);

				// record erzeugen
				data = serialize(feed);
				feed.setRecordId(store.addRecord(data, 0,
						data.length));

				closeStore();
				
				node = feed;
			}

		} catch (Exception e) {
			try {
				closeStore();
			} catch (Exception ex) {
				// nop
			}
			// A null result makes copyTree skip the whole subtree below this node.
			return null;
		}
		return node;
	}

	public boolean update(TreeNode item, String title, String feedURL) {

		try {
			// Persisted nodes get their record rewritten with the new values. In-memory folders
			// and feeds are only renamed; a node of another type fails the cast, and false is
			// returned.
			if (item instanceof CountedItem || item instanceof FeedType) {

				openStore();
				saveNodeRecord(item, title, feedURL);
				closeStore();

			} else if (feedURL == null) { // folder
				FolderNode folder = (FolderNode) item;
				folder.setName(title);
			} else { // podcast feed
				PodcastFeed networkNode = (PodcastFeed) item;
				networkNode.setName(title);
				networkNode.setUrl(feedURL);
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private void saveNodeRecord(TreeNode item, String title, String feedURL)
			throws IOException, RecordStoreNotOpenException,
			InvalidRecordIDException, RecordStoreException,
			RecordStoreFullException {

		// The record keeps its id and is overwritten in place; the parent id is taken again from
		// the node's current parent.
		if (item instanceof CountedItem) {
			
			CountedItem folder = (CountedItem) item;
			folder.setName(title);

			// folder save, title
			int recordId = folder.getRecordId();
			byte[] data = serialize(folder);
			store.setRecord(recordId, data, 0, data.length);
			
		} else if (item instanceof FeedType) {
			
			FeedType feed = (FeedType) item;
			feed.setName(title);
			feed.setUrl(feedURL);

			// feed save, title, url
			int recordId = feed.getRecordId();
			byte[] data = serialize(feed);
			store.setRecord(recordId, data, 0, data.length);
		}
	}
	
	/*
	 * ROOT == current [folder, pfeed]
	 */
	public boolean move(TreeNode parent, TreeNode child) {

		// Captured before detaching, since the branches below depend on where the child came from.
		TreeNode oldParent = child.getParent();


		
		TreeUtils.detach(child);
		boolean result = true;

		// A persisted child coming from a persisted folder or from the root keeps its record,
		// which is rewritten with the new parent id. Every other case writes new records for a
		// copy of the subtree under the new parent.
		if (oldParent instanceof CountedItem) { // persisted tree
			
			if (child instanceof CountProvider) { // persisted node

				result = reattachStored(parent, child, result);

			} else {

				result = copyTreeChecked(parent, child, result);
			}
			
		} else { // memory tree

			if (getRoot().equals(oldParent)) {
				
				if (child instanceof CountProvider) { // persisted node

					result = reattachStored(parent, child, result);
				} else {

					result = copyTreeChecked(parent, child, result);
				}
			} else {
				
				result = copyTreeChecked(parent, child, result);
			}
		}

		// The store is closed here after every branch, since the helpers can leave it open.
		try {
			closeStore();

		} catch (Exception e) {
			// nop
		}

		return result;
	}

	private boolean reattachStored(TreeNode parent, TreeNode child,
			boolean result) {
		
		CountProvider folder = (CountProvider) child;
		// Attaching first lets serialize pick up the new parent's record id.
		TreeUtils.attach(parent, child);

		try {
			openStore();
			int recordId = folder.getRecordId();

			byte[] data = serialize(child);
			store.setRecord(recordId, data, 0, data.length);

		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	/**
	 * Returns the given result, or false if copying threw; a failed create inside copyTree only
	 * stops that branch.
	 */
	private boolean copyTreeChecked(TreeNode parent, TreeNode child, 
			boolean result) {
		
		try {
			openStore();
			copyTree(parent, child);
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	/**
	 * A PodcastFeed child becomes a persisted feed with its URL, and any other node becomes a
	 * folder. Its children are then copied recursively under the new node, and a failed create
	 * stops that branch.
	 */
	public void copyTree(TreeNode parent, TreeNode child) {

		String feedURL = null;
		if (child instanceof PodcastFeed) {
			feedURL = ((PodcastFeed) child).getUrl();

		}
		
		TreeNode node = create(parent, child.getName(), feedURL);

		if (node != null) {
			
			Enumeration enu = child.children();
			while (enu.hasMoreElements()) {
				TreeNode element = (TreeNode) enu
						.nextElement();
				copyTree(node, element);
			}
		}
	}

	// record: eltern id, titel, feed url
	private static byte[] serialize(TreeNode node) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(baos);

		String feedURL = "";
		if (node instanceof PodcastFeed) {
			feedURL = ((PodcastFeed) node).getUrl();
		}		

		String title = node.getName();
		// A null title is stored as an empty string because writeUTF cannot write null.
		if (title == null) {
			title = "";
		}

		// Only a CountedItem parent contributes its record id; the root or an in-memory parent is
		// written as -1, which load maps back to the root.
		TreeNode parent = node.getParent();
		int parentId = -1;
		if (parent != null && parent instanceof CountedItem) {
			parentId = ((CountProvider) parent).getRecordId();
		}
		os.writeInt(parentId);
		os.writeUTF(title);
		os.writeUTF(feedURL);
		os.flush();
		os.close();
		return baos.toByteArray();
	}
	
	/**
	 * Drops the whole record store; the in-memory tree and the loaded flag stay as they are.
	 */
	public boolean delete() {

		try {
			deleteStore();

		} catch (RecordStoreException e) {
			return false;
		}
		return true;
	}
}
