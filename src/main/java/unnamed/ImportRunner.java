/*
 * Downloads the document at the feed's url on a thread of its own and hands it to the parser that
 * createParser returns, which subclasses override. run checks the HTTP status, gives the parser
 * this task's listeners and parses, then closes the connection in every case. Afterwards it fires
 * one final event, an error or FinishedEvent, and unregisters the thread, but only while the
 * thread is still registered, so a listener that unregisters it to cancel hears nothing more.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Downloads the document at a feed's url and hands it to a parser: by default
 * the OPML outline reader, which imports the outlines as a new category.
 */
public class ImportRunner extends ConnectionBase implements Runnable {

	public PodcastFeed feed;

	public ImportRunner(PodcastFeed feed) {
		this.feed = feed;
	}

	public Object start() {
		try {
			Thread thread = new Thread(this);
			// The thread is registered before it starts so that the check at the end of run finds
			// it; the returned thread is the handle for unregistering it.
			ThreadRegistry.register(thread);
			thread.start();
			return thread;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Creates the parser for the downloaded document.
	 */
	public FeedParser createParser(XmlPullParser source) throws XmlPullParserException,
			IOException {
		return new OpmlOutlineReader(source, feed);
	}

	public void run() {
		AppError error = null;
		try {
			HttpConnection con = (HttpConnection) connect(feed.getUrl());
			int responseCode = con.getResponseCode();
			if (responseCode == HttpConnection.HTTP_NOT_FOUND) {
				error = new NetworkError(5);
			} else if (responseCode != HttpConnection.HTTP_OK) {
				error = new NetworkError(3);
			} else {
				inputStream = con.openInputStream();
				XmlPullParser source = new XmlPullParser();
				source.setInput(inputStream, encoding);
				FeedParser parser = createParser(source);
				parser.addListeners(listeners);
				parser.parse();
			}
		} catch (XmlPullParserException e) {
			error = new InternalAppErrorEvent(2);
		} catch (IOException e) {
			error = new NetworkError(2);
		} catch (Throwable t) {
			error = new InternalAppErrorEvent(0);
		} finally {
			close();
		}
		if (ThreadRegistry.isRegistered(Thread.currentThread())) {
			if (error != null) {
				fireEvent(error);
			} else {
				fireEvent(new FinishedEvent());
			}
			ThreadRegistry.unregister(Thread.currentThread());
		}
	}
}
