/*
 * Opens a named RMS record store on demand and closes or deletes it, keeping the handle and an
 * open flag in shared fields. Subclasses call openStore, use store, and call closeStore in
 * between.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Base class that opens, closes and deletes a named record store.
 */
public class RecordStoreHandler extends EventSource {
    private Logger logger = Logger.getLogger("net.sysarel.feedreader.rms.ARmsHandler");
    public RecordStore store = null;
    public String storeName = "";
    public boolean open = false;

    /**
     * Constructor
     *
     * @param name   the name of the record store
     */
    public RecordStoreHandler(String name) {
        this.storeName = name;
    }

    public void openStore() throws RecordStoreException {
        // Reopens whenever the flag is false, replacing a closed handle; the true argument creates
        // the store if it is missing.
        if (store == null || !open) {
            store = RecordStore.openRecordStore(storeName, true);
            open = true;
        }
    }

    public void closeStore() throws RecordStoreException {
        if (store != null && open) {
            store.closeRecordStore();
            open = false;
        }
    }

    public void deleteStore() throws RecordStoreException {
        closeStore();
        // store is still null here if this handler never opened it, so deletion is then skipped.
        if (store != null && !open) {
            RecordStore.deleteRecordStore(storeName);
        }
    }

}
