/*
 * Sends links by SMS and checks what reaches the outbox file and what errors are shown. Every test
 * starts from the top list, reaches the share menu either from a headline or through Manage > Send
 * content, and fills in the number with send().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/** Send a headline's or a feed's link by SMS. */
public class SmsTest extends MidletTestCase {

	@Before
	public void showTheTop() throws Exception {
		// Each test starts from the top list, whatever screen the previous test left open.
		pressBackToTheList();
	}

	@Test
	public void aHeadlineIsSentBySms() throws Exception {
		addFeed("Sms news", HttpFiles.url("rss20.xml"));
		openFeed("Sms news");
		MailTest.openHeadline("Episode one");
		press(waitFor(FeedItemForm.class), string("send"));
		// A headline's share menu offers mail first and SMS second.
		assertEquals(string("send.by.email") + "|" + string("send.by.sms"), entries((List) waitFor(ShareMenu.class)));
		choose(string("send.by.sms"));
		send("+5550107");
		assertEquals(string("message.sent"), ((Alert) waitFor(InfoAlert.class)).getString());
		press(string("ok"));
		// The sent message is read back as UTF-8 from sms-outbox.txt in home. endsWith checks the
		// last line, a number and a text separated by a tab, so earlier sends do not matter.
		String outbox = new String(Files.readAllBytes(new File(home, "sms-outbox.txt").toPath()), "UTF-8");
		assertTrue(outbox, outbox.endsWith("+5550107\t" + HttpFiles.url("one.html") + "\n"));
	}

	@Test
	public void smsIsOfferedForLinksUpTo160CharsAndErrorsAreShown() throws Exception {
		// The loop pads the link to exactly 160 characters, so Long link has 161 and Short link
		// has 160, and the two sit on either side of the limit.
		String url = "http://127.0.0.1/";
		while (url.length() < 160) {
			url += "x";
		}
		addFeed("Long link", url + "x");
		addFeed("Short link", url);
		assertEquals(string("send.by.email"), entries(shareFeed("Long link")));
		pressBackToTheList();
		assertEquals(string("send.by.email") + "|" + string("send.by.sms"), entries(shareFeed("Short link")));
		choose(string("send.by.sms"));
		// An empty number gives an alert and leaves the form open; "+" alone gets through to
		// sending and fails with the send error form.
		send("");
		Alert empty = (Alert) waitFor(InfoAlert.class);
		assertEquals(string("empty.alert"), empty.getString());
		press(string("ok"));
		send("+");
		Form error = (Form) waitFor(ErrorForm.class);
		assertEquals(string("send.sms.error"), ((StringItem) error.get(1)).getText());
	}

	/** The feed's Manage > Send content menu. */
	static List shareFeed(String title) throws Exception {
		CategoryForm list = (CategoryForm) waitFor(CategoryForm.class);
		list.setSelectedIndex(indexOf(list, title), true);
		press(string("manage"));
		choose(string("send.content"));
		return (List) waitFor(ShareMenu.class);
	}

	/** Fills the number on the SMS form and sends it. */
	static void send(String number) throws Exception {
		Form form = (Form) waitFor(SmsSendForm.class);
		((TextField) form.get(1)).setString(number);
		press(string("send"));
		// A confirmation may come up before the send; it is answered yes only when shown.
		if (ScreenNavigator.current() instanceof ConfirmAction) {
			press(string("yes"));
		}
	}
}
