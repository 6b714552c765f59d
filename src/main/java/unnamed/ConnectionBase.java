package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

/**
 * Base class of the tasks that talk over a connection: opens it, keeps it
 * with its streams and closes them all.
 */
public abstract class ConnectionBase extends EventSource {

	public Connection connection;

	public InputStream inputStream;

	public OutputStream outputStream;

	/** the encoding of the data read, null when the data tells */
	public String encoding;

	public Connection connect(String url) throws IOException {
		connection = Connector.open(url);
		return connection;
	}

	/**
	 * Closes the streams and the connection, ignoring failures.
	 */
	public void close() {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
		}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e) {
		}
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException e) {
		}
		inputStream = null;
		outputStream = null;
		connection = null;
	}
}
