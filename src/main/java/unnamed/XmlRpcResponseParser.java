/*
 * Reads an XML-RPC method response by recursive descent over one shared pull parser; each helper
 * takes over at the current event and leaves the reader at a known position for its caller. Every
 * top-level param value becomes an Integer, String, Vector or Hashtable in the results list, and
 * parse returns null, that single object or the whole Vector depending on how many there were.
 * Each closed struct also becomes a PodcastFeed under the search results folder, announced as a
 * HandlerHolder event. Reading stops early once the current thread leaves ThreadRegistry.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses an XML-RPC response.
 */
public class XmlRpcResponseParser extends EventSource {
    private Logger logger = Logger.getLogger("net.sysarel.feedreader.xmlrpc.XmlRpcParser");
    private InputStream input;
    /**
     * Holds one entry per top-level param value; replaced with an empty Vector at the start of
     * each parse.
     */
    private Vector results = new Vector();
    /**
     * Shared by all helpers, so each one continues from the event where the previous one stopped.
     */
    private XmlPullParser reader;
    private String encoding;

    public XmlRpcResponseParser(InputStream input) {
        this.input = input;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * An exception anywhere in parsing, such as a non-numeric int, is caught and leaves result
     * null; events fired before it stay fired.
     */
    public Object parse() {
        Object result = null;

        results = new Vector();

        //Process the XML doc
        try {
            XmlPullParser parser = new XmlPullParser();
            parser.setInput(input, encoding);
            this.reader = parser;

            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                // Only proceed if the thread is still alive
                if (!ThreadRegistry.isRegistered(Thread.currentThread())) {
                    // A thread dropped from ThreadRegistry ends the loop; values collected so far
                    // are still returned.
                    break;
                }

                String name = null;

                // Only start tags matter here: params goes to parseParams, and fault fires
                // NetworkError code 3, which NetworkError maps to its http.error key; other tags
                // and events are skipped.
                switch (event) {
                    case XmlPullParser.START_TAG:
                        //Set the state
                        name = parser.getName();

                        //Filter the method response
                        if (name.toLowerCase().equals("methodresponse")) {
                            // The wrapper itself carries nothing; this break leaves only the
                            // switch, so reading continues into its children.
                            break;
                        }

                        //We are really only after the params
                        if (name.toLowerCase().equals("params")) {
                            // parseParams returns having already read one event past </params>,
                            // and the next() below advances again, so that event is not inspected
                            // here.
                            parseParams(event, name);
                        } else if (name.toLowerCase().equals("fault")) {
                            //We just didn't get a response (its struct is no feed)
                            //Notify an HTTP error
                            fireEvent(new NetworkError(3));
                        }

                        break;
                }

                event = parser.next();
            }
            // Two or more values give the Vector itself, one gives that object and none leaves
            // null; a single param holding an array returns that array's Vector, not a Vector
            // wrapping it.
            if (results.size() > 1) {
                //Pass back a vector
                result = results;
            } else if (results.size() == 1) {
                //There is only one result
                result = results.elementAt(0);
            }

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Entered on the <params> start tag; passes each <param> start tag to parseParam and stops
     * after </params>, still reading one more event before returning.
     */
    private void parseParams(int event, String origin)
        throws XmlPullParserException, IOException {
        boolean finished = false;

        while (!finished) {
            switch (event) {
                case XmlPullParser.START_TAG:

                    //Set the state
                    String name = reader.getName();

                    if (!name.toLowerCase().equals("params")) {
                        if (name.toLowerCase().equals("param")) {
                            parseParam(event, name);
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:

                    if (reader.getName().toLowerCase().equals("params")) {
                        finished = true;
                    }

                    break;
            }

            //Keep reading
            event = reader.next();
        }
    }

    /**
     * Adds each <value> inside the param to results, starting parseValue on the event after
     * <value>; returns with the reader still on </param>.
     */
    private void parseParam(int event, String origin)
        throws XmlPullParserException, IOException {
        boolean finished = false;

        while (!finished) {
            switch (event) {
                case XmlPullParser.START_TAG:

                    //Set the state
                    String name = reader.getName();

                    if (!name.toLowerCase().equals("param")) {
                        if (name.toLowerCase().equals("value")) {
                            results.addElement(parseValue(reader.next(), name));
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:

                    if (reader.getName().toLowerCase().equals("param")) {
                        finished = true;
                    }

                    break;
            }

            //Keep reading until done: the caller reads on from here
            if (!finished) {
                event = reader.next();
            }
        }
    }

    /**
     * Takes the event after <value> and returns an Integer for int, the trimmed text for string, a
     * Vector for array and a Hashtable for struct. Bare text with no type tag, or any other type
     * tag such as i4 or boolean, runs to </value> and yields null. After a scalar the reader is
     * left on its text, and the caller's own next() calls pass the closing tags.
     */
    private Object parseValue(int event, String origin)
        throws XmlPullParserException, IOException {
        boolean finished = false;
        String tmp;
        Object result = null;

        while (!finished) {
            switch (event) {
                case XmlPullParser.START_TAG:

                    //Set the state
                    tmp = reader.getName();

                    if (!tmp.toLowerCase().equals("value")) {
                        if (tmp.toLowerCase().equals("array")) {
                            result = parseArray(event, tmp);
                            finished = true;
                        } else if (tmp.toLowerCase().equals("int")) {
                            event = reader.next();

                            if (event == XmlPullParser.TEXT) {
                                result = new Integer(Integer.parseInt(reader.getText().trim()));
                                finished = true;
                            }
                        } else if (tmp.toLowerCase().equals("string")) {
                            event = reader.next();

                            if (event == XmlPullParser.TEXT) {
                                tmp = reader.getText().trim();

                                result = tmp;

                                finished = true;
                            } else if (event == XmlPullParser.END_TAG) {
                                // An empty <string></string> or <string/> gives the empty string.
                                tmp = "";

                                result = tmp;

                                finished = true;
                            }
                        } else if (tmp.toLowerCase().equals("struct")) {
                            result = parseStruct(event, tmp);
                            finished = true;
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:
                    tmp = reader.getName();

                    if (tmp.toLowerCase().equals("value")) {
                        finished = true;
                    }

                    break;

                default:
                    break;
            }

            //Keep reading until done: the caller reads on from here
            if (!finished) {
                event = reader.next();
            }
        } // end while

        return result;
    }

    /**
     * Entered on the <array> start tag; collects each <value> through parseValue. Every start tag
     * fetches its following event at once: after <value> that event goes to parseValue, otherwise
     * the next() below replaces it unread. Returns one event past </array>.
     */
    private Vector parseArray(int event, String origin)
        throws XmlPullParserException, IOException {
        boolean finished = false;

        Vector result = new Vector();

        while (!finished) {
            switch (event) {
                case XmlPullParser.START_TAG:

                    //Set the state
                    String name = reader.getName();
                    event = reader.next();

                    if (!name.toLowerCase().equals("array")) {
                        if (name.toLowerCase().equals("value")) {
                            result.addElement(parseValue(event, name));
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:

                    if (reader.getName().toLowerCase().equals("array")) {
                        finished = true;
                    }

                    break;
            }

            //Keep reading
            event = reader.next();
        }

        return result;
    }

    /**
     * Entered on the <struct> start tag; pairs each <name> text with the following <value>, keyed
     * by the last name seen, and returns one event past </struct>. A value before any name, or a
     * null value such as an untyped one, makes Hashtable.put throw, which ends the whole parse.
     */
    private Hashtable parseStruct(int event, String origin)
        throws XmlPullParserException, IOException {
        boolean finished = false;
        Hashtable structData = new Hashtable();
        String key = null;

        while (!finished) {
            if (event == XmlPullParser.START_TAG) {
                //Set the state
                String name = reader.getName();

                if (!name.toLowerCase().equals("struct")) {
                    if (!name.toLowerCase().equals("member")) {
                        if (name.toLowerCase().equals("name")) {
                            name = reader.getName();
                            event = reader.next();

                            if (event == XmlPullParser.TEXT) {
                                key = reader.getText().trim();
                            }
                        } else if (name.toLowerCase().equals("value")) {
                            structData.put(key, parseValue(reader.next(), name));
                        }
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                if (reader.getName().toLowerCase().equals("struct")) {
                    finished = true;

                    // Every struct that closes, nested or not, becomes a search-result feed named
                    // by sitename and pointed at dataurl; either may be null, and a non-string
                    // value here throws a ClassCastException that ends the parse.
                    String siteName = (String) structData.get("sitename");
                    String dataUrl = (String) structData.get("dataurl");

                    //Build the holder
                    NodeHolder holder = new NodeHolder();
                    //Stitch things together
                    SearchResultsFolder folder = SearchResultsFolder.getInstance();
                    //Create the feed
                    PodcastFeed feed = new PodcastFeed(folder, siteName, ImageCache.getImage("/resources/feed.png"));
                    feed.setUrl(dataUrl);

                    //Cram it in
                    holder.setNode(feed);

                    fireEvent(new HandlerHolder(holder));
                }
            }

            //Keep reading
            event = reader.next();
        }

        return structData;
    }
}
