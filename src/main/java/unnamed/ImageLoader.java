package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Retrieves an image and creates an Image object to return to the caller using the 
 * Event base class
 *
 */
public class ImageLoader extends ConnectionBase implements Runnable {
	
	/**
	 * Reads happen in chunks of bufferSize into buffer. The buffer is sized only here, so
	 * bufferSize must never exceed buffer.length.
	 */
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.image.ImageHandler");
	
	private String url;
	private HttpConnection connection;
	public int bufferSize = 8192;
	public byte[] buffer = new byte[bufferSize];
	public int retries = 3;
	
	public ImageLoader(String url) {
		this.url = url;
	}
	
	/**
	 * Start the image loader in its own thread
	 * @returns thread object
	 */
	public Object start() {
		
		try {
			
			Thread thread = new Thread(this);
			// The thread is registered before it starts, so run() sees itself registered from its
			// first check. Unregistering it stops the read loop and suppresses the final events.
			ThreadRegistry.register(thread);
			thread.start();
			return thread;
			
		} catch (Exception exception) {
			// Returns null when the thread cannot be created or started.
			return null;
		}
	}
	
	public HttpConnection openConnection(String url) {
		
		Connection con = null;
		
		try {
			
			con = connect(url);
			// A null connection and a thrown exception both report NetworkError(2). On the
			// exception path the loader is also closed first.
			if(con == null) {
				fireEvent(new NetworkError(2));
				return null;
			}
			
		} catch (Exception e) {
			close();
			fireEvent(new NetworkError(2));
			return null;
		}
		
		// A connection that is not HTTP fails this cast outside the try. The exception reaches
		// run()'s catch as an internal error.
		return (HttpConnection) con;
	}
	
	
	/**
	 * Perform image loader activity. An event is generated when the task completes
	 */
	public void run() {
		
		AppError error = null;		
		
		try {

			connection = openConnection(url);
			if(connection != null) {
			 
				inputStream = connection.openDataInputStream();
				int count;
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				
				while ((count = inputStream.read(buffer, 0, bufferSize)) != -1 && ThreadRegistry.isRegistered(Thread.currentThread())) {
					stream.write(buffer, 0, count);
				}
				inputStream.close();
							
				Image image = Image.createImage(stream.toByteArray(), 0, stream.size());
				stream.close();
				fireEvent(new ImageHolder(image));
				
			}
			// else openConnection has already reported the failure
			
		} catch (Exception e) {
			error = new InternalAppErrorEvent(0);
		} catch (Throwable e) {
			// Throwable also catches Errors, such as running out of memory while decoding the
			// image.
			error = new InternalAppErrorEvent(0);
		} finally {
			// This runs on every path, including after a failed open.
			close();
		}
		
		// Only a thread that is still registered reports. It sends the error first, then
		// FinishedEvent, then unregisters itself. FinishedEvent also follows a NetworkError from
		// openConnection.
		if(ThreadRegistry.isRegistered(Thread.currentThread())) {
			if(error != null) {
				fireEvent(error);
			}
			fireEvent(new FinishedEvent());
			ThreadRegistry.unregister(Thread.currentThread());
		}
		
	}
	
}
