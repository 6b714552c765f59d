/*
 * Checks the feed parsers and text helpers directly on local files, with no screen or network.
 * parse builds the parser that TrackerSettings.createParser picks for a file, collects every event
 * it fires and returns them. For each format, the tests read the feed info from the first event
 * and the first item from the second. Date parsing and HTML text extraction are checked on literal
 * strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class FeedRulesTest extends MidletTestCase {

	/** Runs the parser the headlines list picks for the file; returns its events. */
	static Vector parse(String file) throws Exception {
		final Vector events = new Vector();
		XmlPullParser source = new XmlPullParser();
		source.setInput(new FileInputStream(new File(HttpFiles.folder, file)), null);
		// The list is built only for its createParser and is never shown; all is false, so the
		// stored settings set the limits.
		FeedParser parser = new TrackerSettings(file, new PodcastFeed(null, file)).createParser(source);
		parser.addListener(new FeedTaskListener() {
			public void onResult(Event origin, Item2 item) {
				events.addElement(item);
			}
		});
		// Registers the calling thread, as ImportRunner.start registers a loader thread, since
		// parse runs on this one.
		ThreadRegistry.register(Thread.currentThread());
		parser.parse();
		return events;
	}

	@Test
	public void eachFormatFillsTheFieldsTheScreensRead() throws Exception {
		// file, feed title, feed date, first item: title, text, link, podcast
		String[][] formats = {
				{ "rss091.xml", "Local RSS 0.91 Headlines", "Tue, 08 Dec 2026 08:00:00 GMT", "First headline",
						"Text of the first headline.", "${base}/a.html", "false" },
				{ "rss092.xml", "Local RSS 0.92 Digest", "Tue, 08 Dec 2026 08:00:00 GMT", "First headline",
						"Text of the first headline.", "${base}/a.html", "false" },
				{ "rss10.xml", "Local RSS 1.0 News", null, "RDF one", "First RDF item.", "${base}/r1.html", "false" },
				{ "rss20.xml", "Local RSS 2.0 News", "Mon, 07 Dec 2026 10:00:00 GMT", "Episode one",
						"The first episode. ", "${base}/one.html", "true" },
				{ "atom.xml", "Local Atom Weblog", "2026-12-08T10:00:00Z", "Atom one", "Atom text ",
						"${base}/atom1.html", "true" } };
		// In each row, event 0 is a NewFeedEvent and event 1 is the TargetAction of the first
		// item.
		for (int i = 0; i < formats.length; i++) {
			Vector events = parse(formats[i][0]);
			FeedInfo2 info = ((NewFeedEvent) events.elementAt(0)).getFeedInfo();
			FeedItem item = ((TargetAction) events.elementAt(1)).getTarget();
			assertEquals(formats[i][1], info.getTitle());
			assertEquals(formats[i][2], info.getDate());
			assertEquals(formats[i][3], item.getTitle());
			assertEquals(formats[i][4], item.getContentText());
			assertEquals(formats[i][5], item.getAlternateLink());
			// The file name is the assertion message, so a failing row names its format.
			assertEquals(formats[i][0], Boolean.valueOf(formats[i][6]).booleanValue(), item.hasMedia());
		}
		// Event 3 is the third item, since event 0 is the feed info; 3000000000 is past
		// Integer.MAX_VALUE (2147483647), so the length has to come back as a long.
		Vector events = parse("rss20.xml");
		assertEquals("${base}/image.png", ((NewFeedEvent) events.elementAt(0)).getFeedInfo().getImage().getUrl());
		// an Atom icon is its text
		assertEquals("${base}/image.png", ((NewFeedEvent) parse("atom.xml").elementAt(0)).getFeedInfo().getImage().getUrl());
		// a length past the int range; an empty one (rss092.xml, atom.xml) is unknown
		assertEquals(3000000000L, ((TargetAction) events.elementAt(3)).getTarget().getEnclosures()[0].getLength());
	}

	@Test
	public void otherDocumentsAreUnsupported() throws Exception {
		Vector events = parse("notfeed.xml");
		// A document with any other root gets the base parser, which fires error code 8 and
		// nothing else.
		assertEquals(8, ((InternalAppErrorEvent) events.elementAt(0)).errorCode);
		assertEquals(1, events.size());
	}

	@Test
	public void rssDatesAreReadAndCompared() {
		RssDateParser parser = new RssDateParser();
		Calendar date = Calendar.getInstance();
		// RFC 822 style dates parse with one- or two-digit days; an ISO 8601 date or an unknown
		// month name gives null.
		date.setTime(parser.parse("Mon, 07 Dec 2026 09:00:00 GMT"));
		assertEquals(7, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.DECEMBER, date.get(Calendar.MONTH));
		assertEquals(2026, date.get(Calendar.YEAR));
		date.setTime(parser.parse("Sun, 1 Nov 2026 09:00:00 GMT"));
		assertEquals(1, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.NOVEMBER, date.get(Calendar.MONTH));
		assertNull(parser.parse("2026-12-08T10:00:00Z"));
		assertNull(parser.parse("Mon, 07 Foo 2026"));

		// Two days old is older than 1 day but not older than 3.
		Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * 86400000L);
		assertTrue(parser.isOlderThan(twoDaysAgo, 1));
		assertFalse(parser.isOlderThan(twoDaysAgo, 3));
	}

	@Test
	public void htmlTextIsExtracted() {
		// Tags go, named and numeric references become characters (&#33; gives '!'), runs of white
		// space collapse to one space, and a space follows the text.
		assertEquals("Gr\u00fc\u00dfe an alle! ",
				new HtmlTextParser("<p>Gr&uuml;&szlig;e <b>an</b>   alle&#33;</p>").extractText());
		assertEquals("before after ",
				new HtmlTextParser("before<script>var x = '<b>';</script><style>p {}</style><!-- note -->after")
						.extractText());
		assertEquals("a b c ", new HtmlTextParser("a&nbsp;b\n\tc").extractText());
		// numeric references: hex, a stray space
		assertEquals("A! x ", new HtmlTextParser("&#x41;&#3 3; x").extractText());
	}
}
