package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The XML pull parser the feed, OPML and XML-RPC readers use: kXML 2.
 */
public class XmlPullParser {

	/**
	 * These equal the XmlPull event constants kXML returns, so results compare with them directly.
	 */
	public static final int END_DOCUMENT = 1;

	public static final int START_TAG = 2;

	public static final int END_TAG = 3;

	public static final int TEXT = 4;

	private KXmlParser parser = new KXmlParser();

	public void setInput(InputStream input, String encoding) throws XmlPullParserException {
		// A null encoding lets kXML detect it from the document, as the tests rely on.
		parser.setInput(input, encoding);
	}

	public void setInput(Reader reader) throws XmlPullParserException {
		parser.setInput(reader);
	}

	public int getEventType() throws XmlPullParserException {
		return parser.getEventType();
	}

	/**
	 * Reads the next event; a document that ends inside an element is an
	 * error, as the readers loop until the element's end tag.
	 */
	public int next() throws XmlPullParserException, IOException {
		int event = parser.next();
		// A depth above 0 at the end means an element was left open, as in a truncated download;
		// getEventType does no such check.
		if (event == END_DOCUMENT && parser.getDepth() > 0) {
			throw new XmlPullParserException("Unexpected end of document", parser, null);
		}
		return event;
	}

	public String getName() {
		return parser.getName();
	}

	public String getText() {
		return parser.getText();
	}

	public int getAttributeCount() {
		return parser.getAttributeCount();
	}

	public String getAttributeName(int index) {
		return parser.getAttributeName(index);
	}

	public String getAttributeValue(int index) {
		return parser.getAttributeValue(index);
	}
}
