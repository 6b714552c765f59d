package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Stores and returns the browsing history in the RMS database.
 */
public class RmsHistoryStore extends RecordStoreHandler implements TreeCursor {

    /**
     * history is static, so all instances share one tree, while loaded is kept per instance.
     */
    private Logger logger = Logger.getLogger("net.sysarel.feedreader.rms.RMSHistoryProvider");

    /** The root summary <b>tree</b> node */
    private static HistoryNode history;

    /** Flag telling whether the history is already loaded. */
    private boolean loaded = false;

    /**
     * Constructor for the RmsHistoryStore object
     *
     */
    public RmsHistoryStore() {
        super("historyStore");
    }

    /**
     * the <b>rms</b> writes the <tt>list</tt> to the storage.
     *
     *
     * @param list the list whose items are written
     * @throws RecordStoreException when the store fails
     * @throws IOException when serializing fails
     */
    private void saveList(PodcastFeed list) throws RecordStoreException, IOException {
        // Records are appended; existing records in the store are kept.
        writeEntries(toArray(list));
    }

    /**
     * the <b>rms</b> creates a new storage array for the items in the <tt>list</tt>
     *
     *
     * @param list the list to copy
     * @return FeedLevelItem[]
     */
    private FeedLevelItem[] toArray(PodcastFeed list) {
        // The array is sized by getChildCount, so children() must yield exactly that many
        // FeedLevelItem nodes.
        FeedLevelItem[] array = new FeedLevelItem[list.getChildCount()];
        Enumeration entries = list.children();
        int i = 0;
        while (entries.hasMoreElements()) {
            array[i] = (FeedLevelItem) entries.nextElement();
            i++;
        }
        return array;
    }

    /**
     * returns the root of the history storage <b>tree</b>, loading it on first use.
     *
     * @return TreeNode the root node
     */
    public TreeNode getHistory() {
        // The history is loaded on first use. A read failure is swallowed, leaving an empty or
        // partly filled node that is not read again because history is no longer null.
        try {
            if (history == null) {
                history = new HistoryNode();
                readRecords();
            }

        } catch (Exception e) {

        }
        return history;
    }

    /**
     * Writes a freshly created tree to the store and reloads the history; done only once.
     * @see TreeCursor#initialize()
     */
    public void initialize() {
        // loaded is set only after success, so a failed attempt runs again on the next call. Each
        // run appends a fresh tree to the store and then rebuilds history from all records.
        if (loaded) {
            return;
        }
        try {
            saveList(TreeFactory.createHistory());
            history = new HistoryNode();
            readRecords();
            loaded = true;
        } catch (Exception e) {

        }
    }

    /**
     * writes the feed of the second node into the record of the first node and copies it over.
     *
     *
     * @param slot The <b>tree</b> node whose record is overwritten.
     * @param entry The <b>tree</b> node whose feed is stored.
     * @return true on success, false on any error
     */
    public boolean replaceEntry(TreeNode slot, TreeNode entry) {
        // The record is written before the node changes, so a failed write leaves the in-memory
        // node as it was. A node of the wrong type also ends in false.
        try {
            writeRecord(slot, entry);

            ((FeedEntry) slot).setItem(((FeedEntry) entry).getItem());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Helper method for rms, and write the node to rms database.
     *
     *
     * @param slot The <b>tree</b> node whose record id is used.
     * @param entry The <b>tree</b> node to be written
     * @throws RecordStoreNotOpenException when the store is not open
     * @throws RecordStoreException when the store fails
     * @throws IOException when serializing fails
     */
    private void writeRecord(TreeNode slot, TreeNode entry) throws RecordStoreNotOpenException, RecordStoreException, IOException {


        CountProvider slotRecord = (CountProvider) slot;

        FeedEntry newEntry = (FeedEntry) entry;
        // The store is opened for this one write, and the finally block closes it even when the
        // write fails.
        openStore();
        try {
            byte[] bytes = serialize(newEntry);
            store.setRecord(slotRecord.getRecordId(), bytes, 0, bytes.length);
        } finally {
            closeStore();
        }
    }

    /**
     * Helper method for rms, and write the entries to rms database in reverse order.
     *
     *
     * @param newEntries array of nodes to be saved.
     * @throws RecordStoreNotOpenException when the store is not open
     * @throws RecordStoreException when the store fails
     * @throws IOException when serializing fails
     */
    private void writeEntries(FeedLevelItem[] newEntries) throws RecordStoreNotOpenException, RecordStoreException, IOException {


        openStore();
        try {
            // Entries are added last to first: the last entry gets the lowest new record id and
            // the first entry the highest.
            for (int i = newEntries.length - 1; i >= 0; i--) {
                byte[] bytes = serialize(newEntries[i]);
                store.addRecord(bytes, 0, bytes.length);
            }
        } finally {
            closeStore();
        }
    }

    /**
     * Helper method for rms, and read nodes from rms database into the history.
     *
     *
     * @throws RecordStoreNotOpenException when the store is not open
     * @throws InvalidRecordIDException when a record id is invalid
     * @throws IOException when deserializing fails
     * @throws RecordStoreException when the store fails
     */
    private void readRecords() throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, IOException {

        // Without a filter or comparator, RMS defines no order for the enumeration. Each record id
        // is passed to the node as its index.
        int id = -1;
        openStore();
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                id = records.nextRecordId();
                byte[] data = this.store.getRecord(id);
                FeedEntry child = deserialize(data, id);

                // register this child to the parent
                history.addChild(child);

            }
        } finally {
            // The enumeration is destroyed before the store it reads from is closed.
            records.destroy();
            closeStore();
        }
    }

    /**
     * serialize a instance of <code>FeedEntry</code>.
     *
     * @param record the entry to serialize
     * @return byte[] The byte array stands for the instance of <code>FeedEntry</code>
     * @throws IOException when writing fails
     */
    private static byte[] serialize(FeedEntry record) throws IOException {
        // The format is three UTF strings in a fixed order: title, text, link. A null becomes "".
        // Each string is limited to 65535 encoded bytes, or writeUTF throws.
        FeedItem item = record.getItem();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        String name = item.getTitle();
        String text = item.getContentText();
        String link = item.getAlternateLink();
        if (name != null) {

            dos.writeUTF(name);
        } else {
            dos.writeUTF("");
        }
        if (text != null) {

            dos.writeUTF(text);
        } else {
            dos.writeUTF("");
        }
        if (link != null) {

            dos.writeUTF(link);
        } else {
            dos.writeUTF("");
        }
        dos.flush();
        dos.close();

        return baos.toByteArray();
    }

    /**
     * deserialize the byte array into an instance of <code>FeedEntry</code>.
     * A record of three empty strings stands for the empty entry.
     *
     * @param bytes the record data
     * @param index a seq id
     * @return FeedEntry  The byte array stands for the instance of <code>FeedEntry</code>
     * @throws IOException when reading fails
     */
    private static FeedEntry deserialize(byte[] bytes, int index) throws IOException {
        // Fields must be read in the order serialize writes them. Nodes are created with history
        // as parent, so history must be set before this runs.
        FeedLevelItem result = null;
        FeedItem2 item = null;
        DataInputStream dis = null;
        dis = new DataInputStream(new ByteArrayInputStream(bytes));
        String name = dis.readUTF();
        String text = dis.readUTF();
        String link = dis.readUTF();
        // An item whose three fields are all null or empty is read back as the shared empty entry.
        if (name.equals("") && text.equals("") && link.equals("")) {

            result = new FeedLevelItem(history, TreeFactory.EMPTY_ENTRY, index);
        } else {

            item = new FeedItem2(history);

            item.setTitle(name);
            item.setText(text);
            item.setLink(link);
            result = new FeedLevelItem(history, item, index);
        }

        dis.close();

        return result;
    }


    /**
     * Deletes the history store.
     *
     * @return true when the store was deleted, false on error
     * @see TreeCursor#delete()
     */

	public boolean delete() {
		try {
			// The static in-memory history is left as it is.
			deleteStore();
			return true;
		} catch (RecordStoreException ex) {
			return false;
		}
	}


}
