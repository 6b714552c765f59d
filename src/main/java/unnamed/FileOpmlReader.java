/*
 * Reads an OPML file from a file URL and parses it into a new folder named after the import
 * category, either directly or on its own registered thread. The folder is added to the given
 * parent only after parsing succeeds, and then a DefaultItem event is fired. Parse errors and any
 * other failure fire an InternalAppErrorEvent instead.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;

import org.xmlpull.v1.XmlPullParserException;

public class FileOpmlReader extends OpmlReader implements Runnable {
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.opml.impl.FileOpmlReader");
	
	private String url;
	
	private FileConnectionWrapper connection;
	
	private InputStream input;
	
	private TreeNode parent;
	
	public FileOpmlReader(FolderNode parent, String url) {
		this.url = url;
		this.parent = parent;
		// currentNode is the parse target; here it only refers to its parent and is not yet among
		// the parent's children.
		currentNode = new FolderNode(parent, AppConstants.importCategory);
		currentNode.setIcon(ImageCache.getImage("/resources/folder-mem.png"));
		currentNode.setParent(parent);
	}
	
	/**
	 * Returns the started thread, or null if creating or starting it threw.
	 */
	public Object startAsync() {
		try {
			Thread t = new Thread(this);
			ThreadRegistry.register(t);
			t.start();
			return t;
		} catch (Exception e) {
			return null;
		}		
	}
	
	public void run() {
		execute();
	}
	
	public void execute() {
		InternalAppErrorEvent errorEvent = null;
		try {
			// datei öffnen
			connection = new FileConnectionWrapper(url, Connector.READ);
			input = connection.openDataInputStream();
			// daten parsen
			parse(input, null);			
		} catch (XmlPullParserException e) {
			// 2 = "parsing.error"
			errorEvent = new InternalAppErrorEvent(2);
		} catch (Throwable t) {
			// 0 = "unknown.error"
			errorEvent = new InternalAppErrorEvent(0);
		} finally {
			// verbindung schließen
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
			MediaUtils.closeQuietly(connection);
		}
		// If the thread is no longer registered, the result is dropped: no event fires and the
		// folder is not attached.
		if (ThreadRegistry.isRegistered(Thread.currentThread())) {
			if (errorEvent != null) {				
				// fehler melden
				fireEvent(errorEvent);
			} else {
				// knoten in den baum einfügen
				parent.addChild(currentNode);
				// ergebnis melden
				fireEvent(new DefaultItem());	
			}					
			ThreadRegistry.unregister(Thread.currentThread());
		}
	}
}
