package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The XML pull parser the feed, OPML and XML-RPC readers use: kXML 2, with its
 * exceptions reported as ParseException.
 */
public class XmlPullParser implements ParsePosition {

	public static final int END_DOCUMENT = 1;

	public static final int START_TAG = 2;

	public static final int END_TAG = 3;

	public static final int TEXT = 4;

	private KXmlParser parser = new KXmlParser();

	public void setInput(InputStream input, String encoding) throws ParseException {
		try {
			parser.setInput(input, encoding);
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage(), this, e);
		}
	}

	public void setInput(Reader reader) throws ParseException {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage(), this, e);
		}
	}

	public int getEventType() throws ParseException {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage(), this, e);
		}
	}

	/**
	 * Reads the next event; a document that ends inside an element is an
	 * error, as the readers loop until the element's end tag.
	 */
	public int next() throws ParseException, IOException {
		int event;
		try {
			event = parser.next();
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage(), this, e);
		}
		if (event == END_DOCUMENT && parser.getDepth() > 0) {
			throw new ParseException("Unexpected end of document", this, null);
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

	/** The position is the line being read. */
	public int getIndex() {
		return parser.getLineNumber();
	}

	public int getBeginIndex() {
		return parser.getLineNumber();
	}

	public int getEndIndex() {
		return parser.getColumnNumber();
	}
}
