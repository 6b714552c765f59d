/*
 * Builds the XML of the search's two requests and parses hand-written responses to check the Java
 * values they give and the events they send to listeners. parse() wraps a body in a
 * methodResponse, records each listener event in events, and runs the parser with the current
 * thread registered. Plain values send no events, while each struct sends a feed event and a fault
 * sends a network error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The XML-RPC messages of the search: Syndic8RequestBuilder's calls, XmlRpcResponseParser's values. */
public class XmlRpcTest extends MidletTestCase {

	/**
	 * JUnit makes a new instance for each test, so this starts empty in every test and collects
	 * only that test's events.
	 */
	Vector events = new Vector();

	Object parse(String body) {
		XmlRpcResponseParser parser = new XmlRpcResponseParser(new ByteArrayInputStream(
				("<?xml version='1.0'?>\n<methodResponse>\n" + body + "\n</methodResponse>\n").getBytes()));
		parser.addListener(new FeedTaskListener() {
			public void onResult(Event source, Item2 event) {
				events.addElement(event);
			}
		});
		// The thread is registered only for the parse, and unregistered in finally even when
		// parse() throws.
		ThreadRegistry.register(Thread.currentThread());
		try {
			return parser.parse();
		} finally {
			ThreadRegistry.unregister(Thread.currentThread());
		}
	}

	static String param(String value) {
		return "<params>\n<param>\n<value>" + value + "</value>\n</param>\n</params>";
	}

	@Test
	public void requests() {
		// FindFeeds takes the keyword as a single string parameter, written without any
		// whitespace.
		assertEquals("<methodCall><methodName>syndic8.FindFeeds</methodName><params><param><value>"
				+ "<string>news</string></value></param></params></methodCall>",
				Syndic8RequestBuilder.buildFindFeedsRequest("news"));
		Vector ids = new Vector();
		ids.addElement(new Integer(7));
		ids.addElement(new Integer(9));
		ids.addElement(new Integer(12));
		// The count 2 limits the request to the first two ids, 7 and 9, so 12 is left out. The
		// second parameter is always the same four field names.
		assertEquals("<methodCall><methodName>syndic8.GetFeedInfo</methodName><params>"
				+ "<param><value><array><value><int>7</int></value><value><int>9</int></value></array></value></param>"
				+ "<param><value><array><value><string>sitename</string></value><value><string>siteurl</string>"
				+ "</value><value><string>dataurl</string></value><value><string>rss_version</string></value>"
				+ "</array></value></param></params></methodCall>",
				Syndic8RequestBuilder.buildGetFeedInfoRequest(2, ids));
	}

	@Test
	public void values() {
		// An int gives an Integer, a string gives a String (an empty string gives ""), and an
		// array gives a Vector, empty when the data holds no values.
		assertEquals(new Integer(42), parse(param("<int>42</int>")));
		assertEquals("a feed", parse(param("<string>a feed</string>")));
		assertEquals("", parse(param("<string></string>")));
		Vector ids = new Vector();
		ids.addElement(new Integer(2));
		ids.addElement(new Integer(3));
		assertEquals(ids, parse(param("<array><data>\n<value><int>2</int></value>\n<value><int>3</int></value>\n"
				+ "</data></array>")));
		assertEquals(new Vector(), parse(param("<array><data>\n</data></array>")));
		// None of these plain values sends an event to the listeners.
		assertEquals(0, events.size());
	}

	/** A response without whitespace between the tags gives the same values. */
	@Test
	public void compactValues() {
		assertEquals("a feed", parse("<params>\n<param><value><string>a feed</string></value>\n</param>\n</params>"));
		Vector ids = new Vector();
		ids.addElement(new Integer(2));
		ids.addElement(new Integer(3));
		assertEquals(ids, parse("<params><param><value><array><data><value><int>2</int></value><value><int>3</int></value>"
				+ "</data></array></value></param></params>"));
	}

	/** Each struct of a GetFeedInfo answer is told to the listeners as a search result feed. */
	@Test
	public void structsAreResultFeeds() {
		// A struct gives a Hashtable keyed by member name, and also an event that carries a
		// PodcastFeed made from sitename and dataurl.
		Vector structs = (Vector) parse(param("<array><data>\n<value><struct>\n"
				+ "<member>\n<name>sitename</name>\n<value><string>Local News</string></value>\n</member>\n"
				+ "<member>\n<name>dataurl</name>\n<value><string>http://127.0.0.1/news.xml</string></value>\n</member>\n"
				+ "</struct></value>\n</data></array>"));
		assertEquals("Local News", ((Hashtable) structs.elementAt(0)).get("sitename"));
		// The event holds the feed through a HandlerHolder and its node holder.
		PodcastFeed feed = ((HandlerHolder) events.elementAt(0)).getNodeHolder().getNode();
		assertEquals("Local News", feed.getName());
		assertEquals("http://127.0.0.1/news.xml", feed.getUrl());
		assertEquals(1, events.size());
	}

	/** A fault is no value: the listeners hear a server error. */
	@Test
	public void fault() {
		// A fault returns null and sends exactly one event, a NetworkError with the key
		// http.error.
		assertNull(parse("<fault>\n<value><struct>\n<member>\n<name>faultCode</name>\n<value><int>1</int></value>\n"
				+ "</member>\n<member>\n<name>faultString</name>\n<value><string>no such method</string></value>\n"
				+ "</member>\n</struct></value>\n</fault>"));
		assertEquals(1, events.size());
		assertEquals("http.error", ((NetworkError) events.elementAt(0)).getMessageKey());
	}
}
