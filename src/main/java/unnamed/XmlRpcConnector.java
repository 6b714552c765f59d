/*
 * Opens a connection through the inherited connect and sets it to POST. Failures are reported as
 * NetworkError events with a null return instead of exceptions.
 */
package unnamed;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;

public abstract class XmlRpcConnector extends ConnectionBase {
	private Logger log = Logger.getLogger("net.sysarel.feedreader.xmlrpc.AXmlRpcHandler");

	public HttpConnection openConnection(String url, int contentLength) {
		try {
			Connection connection = connect(url);
			// no connection could be opened
			if (connection == null) {
				fireEvent(new NetworkError(2));
				return null;
			}
			// A connection that is not an HttpConnection fails this cast. The catch below then
			// closes and reports error 3, as for any other exception.
			HttpConnection httpConnection = (HttpConnection) connection;
			httpConnection.setRequestMethod(HttpConnection.POST);
			return httpConnection;
		} catch (Exception ex) {
			close();
			fireEvent(new NetworkError(3));
			return null;
		}
	}
}
