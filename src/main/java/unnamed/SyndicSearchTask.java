/*
 * Searches a Syndic8 XML-RPC endpoint on a background thread in two requests: the first finds feed
 * ids matching the query, the second asks for info on at most maxResults of those ids. Both
 * responses are parsed by an XmlRpcResponseParser that receives the task's own listeners, so parse
 * events reach the same listeners as this task's error and finish events. Failures become
 * NetworkError or InternalAppErrorEvent events. After the request phases, a FinishedEvent is fired
 * and the thread unregisters itself. The inherited inputStream and outputStream fields are reused
 * for both connections and released by close.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;

/**
 * Searches syndic8 feeds directory.
 */
public class SyndicSearchTask extends XmlRpcConnector implements Runnable {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.xmlrpc.RpcSearchHandler");
    /**
     * Uses the application property Syndic8-URL when present, otherwise the built-in endpoint.
     */
    private String endpoint = ResourceUtil.getAppPropertyOr("Syndic8-URL", "http://www.syndic8.com/xmlrpc.php");
    private String query;
    private int maxResults;
    private Vector feedIds = new Vector();
    private Vector feedInfos = new Vector();
    private XmlRpcResponseParser parser;
    private Thread thread;

    /**
     * Query fields are copied before the thread starts, so run reads them on the new thread; the
     * returned thread is the handle callers use to cancel, or null if starting failed.
     */
    public Object search(SearchQuery query) {
        try {
            this.query = query.getQuery();
            this.maxResults = query.getMaxResults();
            thread = new Thread(this);

            ThreadRegistry.register(thread);
            thread.start();

            return thread;
        } catch (Exception e) {
            return null;
        }
    }

    public void run() {
        // The request length is passed to openConnection together with the endpoint.
        String request = Syndic8RequestBuilder.buildFindFeedsRequest(query);

        // open a connection to webservice
        HttpConnection con = openConnection(endpoint, request.length());

        // check whenever open has failed/succeeded
        if (con == null) {
            close();
            return;
        }

        try {
            outputStream = con.openDataOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
            writer.write(request);
            // Closing the writer flushes the whole request before the response is read from the
            // same connection.
            writer.close();

            inputStream = con.openDataInputStream();

            // check response code
            if (con.getResponseCode() == HttpConnection.HTTP_OK) {
                // parse response to Vector
                Object result = parse(inputStream);

                // if result is a Vector then we have a feed id array as response
                if (result instanceof Vector) {
                    // A Vector means the service returned an array of feed ids.
                    feedIds = (Vector) result;
                    close();
                } else {
                    // A non-Vector reply is reported only while the search is still registered, so
                    // a cancelled search ends without an error; feedIds then stays the empty
                    // Vector it started as and the second request is skipped.
                    if (ThreadRegistry.isRegistered(thread)) {
                        fireEvent(new InternalAppErrorEvent(2));
                    }
                }

                // proceed only when search results found
                if (feedIds.size() > 0) {
                    // get feed urls for ids
                    int resultSize = feedIds.size();
                    // count is the smaller of the id total and maxResults, for example 42 ids with
                    // maxResults 10 gives 10, while 3 ids gives 3.
                    int count = 0;

                    // show max results
                    if (resultSize > maxResults) {
                        count = maxResults;
                    } else {
                        count = resultSize;
                    }

                    // use get feed info to search feeds url
                    close();
                    // The request covers only the first count ids of feedIds.
                    String getFeedInfoRequest = Syndic8RequestBuilder.buildGetFeedInfoRequest(count, feedIds);

                    // open a connection to webservice
                    HttpConnection con2 = openConnection(endpoint, getFeedInfoRequest.length());

                    // The first connection was closed just before, so the shared stream fields now
                    // belong to the second connection.
                    if (con2 != null) {
                        outputStream = con2.openDataOutputStream();
                        OutputStreamWriter writer2 = new OutputStreamWriter(outputStream, "UTF-8");
                        writer2.write(getFeedInfoRequest);
                        writer2.close();

                        inputStream = con2.openDataInputStream();

                        // check response code
                        if (con2.getResponseCode() == HttpConnection.HTTP_OK) {
                            // parse response to Vector
                            Object feedInfo = parse(inputStream);

                            // if result is a Vector then we have a feed info array as response
                            if (feedInfo instanceof Vector) {
                                // The parsed feed info array is kept in feedInfos.
                                feedInfos = (Vector) feedInfo;
                            } else {
                                if (ThreadRegistry.isRegistered(thread)) {
                                    fireEvent(new InternalAppErrorEvent(2));
                                }
                            }
                        } else {
                            fireEvent(new NetworkError(3));
                        }
                    } else {
                        close();
                        return;
                    }
                }
            } else {
                fireEvent(new NetworkError(3));
            }
        } catch (ConnectionNotFoundException e) {
            fireEvent(new NetworkError(4));
        } catch (IllegalStateException isexp) {
            fireEvent(new InternalAppErrorEvent(2));
        } catch (Throwable e) {
            fireEvent(new InternalAppErrorEvent(0));
        } finally {
            close();
        }

        // Fired after both successful and failed searches that reach this point, so listeners can
        // end their progress handling.
        fireEvent(new FinishedEvent());
        ThreadRegistry.unregister(Thread.currentThread());
    }

    /**
     * A new parser is built per response and given the task's encoding and listeners, so the
     * second parse does not reuse the first parser's state.
     */
    public Object parse(InputStream in) {
        parser = new XmlRpcResponseParser(in);
        parser.setEncoding(encoding);
        parser.addListeners(listeners);

        return parser.parse();
    }
}
