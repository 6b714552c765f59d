/*
 * Tests sending mail over SMTP against a small server that runs inside the test. The first @Before
 * opens a loopback listener on a free port, starts a daemon thread that passes each connection to
 * record, and adds the "Mail news" feed from HttpFiles. Because listener is static, later tests
 * reuse both the server and the feed. record answers each command line and then queues the
 * client's whole text in received, which the tests poll with a timeout and compare with the
 * expected dialogue. Every test fills the Mail settings with the port it needs, then goes through
 * a headline's Send > Send by mail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/** Send a headline or a feed by mail over SMTP. */
public class MailTest extends MidletTestCase {

	/** The SMTP dialogues received, one string each. */
	static LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();

	static ServerSocket listener;

	@Before
	public void showTheTop() throws Exception {
		// JUnit runs the inherited backToTheList first, and this then presses Back until the list
		// shows.
		pressBackToTheList();
		if (listener == null) {
			// A backlog of 5, bound to the loopback address only.
			listener = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
			Thread smtp = new Thread() {
				public void run() {
					try {
						// Clients are served one after another on this single thread, and any
						// exception ends the loop quietly.
						while (true) {
							record(listener.accept());
						}
					} catch (Exception e) {
					}
				}
			};
			// As a daemon, the thread does not keep the JVM running after the tests end.
			smtp.setDaemon(true);
			smtp.start();
			// The feed is added to the category on screen at that moment, and only on the first
			// run.
			addFeed("Mail news", HttpFiles.url("rss20.xml"));
		}
	}

	/**
	 * Answers the client's dialogue up to QUIT as an SMTP server does, line by
	 * line; the recipient nobody@example.org is refused.
	 */
	static void record(Socket client) throws Exception {
		InputStream in = client.getInputStream();
		OutputStream out = client.getOutputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// SMTP clients wait for the server's greeting before sending anything.
		out.write("220 ready\r\n".getBytes());
		boolean body = false;
		// Reads one byte at a time until the text so far ends with QUIT and CRLF, or the client
		// closes. ISO-8859-1 maps each byte to one character, so string positions match byte
		// counts.
		for (int c, lineStart = 0; !data.toString("ISO-8859-1").endsWith("QUIT\r\n") && (c = in.read()) != -1;) {
			data.write(c);
			String line = data.toString("ISO-8859-1").substring(lineStart);
			// A reply goes only at the end of a line, never to QUIT, and inside the body only to
			// the lone dot. For example, after DATA the header and body lines get no reply, and
			// ".\r\n" gets 250.
			if (c == '\n' && !line.equals("QUIT\r\n") && (!body || line.equals(".\r\n"))) {
				// Any line containing "nobody@" gets 550, DATA gets 354, and every other command
				// gets 250.
				out.write((line.contains("nobody@") ? "550 no such user\r\n" : line.equals("DATA\r\n") ? "354 go on\r\n"
						: "250 ok\r\n").getBytes());
				// Body mode starts only just after replying to DATA, and ends once the dot line
				// has been answered.
				body = line.equals("DATA\r\n");
			}
			// lineStart moves to the byte after each newline, so the next line is cut from that
			// point.
			lineStart = c == '\n' ? data.size() : lineStart;
		}
		client.close();
		// A refused client closes without QUIT, so read returns -1 and the shorter text is queued
		// anyway.
		received.add(data.toString("ISO-8859-1"));
	}

	@Test
	public void aHeadlineAndAFeedAreSentByMail() throws Exception {
		mailSettings(String.valueOf(listener.getLocalPort()));
		openFeed("Mail news");
		sendHeadline("Episode one");
		send("bob@example.org");
		assertInfo("message.sent");
		// Waits up to 10 s for the next transcript the server queues.
		String mail = received.poll(10, TimeUnit.SECONDS);
		// Checks the commands in order: HELO, MAIL FROM, RCPT TO, DATA.
		assertTrue(mail, mail.startsWith("HELO there\r\nMAIL FROM: anna@example.org\r\nRCPT TO: bob@example.org\r\nDATA\r\n"));
		assertTrue(mail, mail.contains("\r\nFrom: Anna <anna@example.org>\r\nTo: bob@example.org\r\nSubject: Episode one\r\n"));
		// For a headline, the body is its link, one.html on HttpFiles.
		assertTrue(mail, mail.endsWith("\r\n\r\n" + HttpFiles.url("one.html") + "\r\n.\r\nQUIT\r\n"));

		pressBackToTheList();
		CategoryForm list = (CategoryForm) waitFor(CategoryForm.class);
		list.setSelectedIndex(indexOf(list, "Mail news"), true);
		press(string("manage"));
		choose(string("send.content"));
		choose(string("send.by.email"));
		// For a whole feed, the subject is the feed title and the body is the feed's URL.
		send("bob@example.org");
		assertInfo("message.sent");
		mail = received.poll(10, TimeUnit.SECONDS);
		assertTrue(mail, mail.contains("\r\nSubject: Mail news\r\n"));
		assertTrue(mail, mail.endsWith("\r\n\r\n" + HttpFiles.url("rss20.xml") + "\r\n.\r\nQUIT\r\n"));
	}

	@Test
	public void missingSettingsEmptyToAndADownServerAreShown() throws Exception {
		// With an empty port, the app reports settings.uncompiled instead of trying to connect.
		mailSettings("");
		openFeed("Mail news");
		sendHeadline("Second story");
		send("bob@example.org");
		assertInfo("settings.uncompiled");

		// Binding and then closing gives a port where nothing listens, so connecting fails.
		ServerSocket down = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		down.close();
		pressBackToTheList();
		mailSettings(String.valueOf(down.getLocalPort()));
		openFeed("Mail news");
		sendHeadline("Second story");
		// A To made only of spaces counts as empty.
		send("  ");
		assertInfo("empty.alert");
		send("bob@example.org");
		Form error = (Form) waitFor(ErrorForm.class);
		assertEquals(string("unable.to.connect.error"), ((StringItem) error.get(1)).getText());
	}

	@Test
	public void headersStayOnOneLineBodyDotsAreDoubledLinesEndInCrlf() throws Exception {
		mailSettings(String.valueOf(listener.getLocalPort()));
		openFeed("Mail news");
		sendHeadline("Old story");
		Form form = (Form) waitFor(SendMailForm.class);
		((TextField) form.get(3)).setString("Two\nlines\r");
		((TextField) form.get(5)).setString(".top\n..two\r\nmid.dle\r.");
		send("bob@example.org\n");
		assertInfo("message.sent");
		String mail = received.poll(10, TimeUnit.SECONDS);
		// Line breaks inside header values become spaces: "Two\nlines\r" arrives as "Two lines ",
		// and the trailing newline of To becomes a space.
		assertTrue(mail, mail.contains("\r\nTo: bob@example.org \r\nSubject: Two lines \r\n"));
		// The body ".top\n..two\r\nmid.dle\r." splits into four lines. Each line starting with a
		// dot gets one more dot, giving "..top", "...two", "mid.dle" and "..", and each line ends
		// in CRLF.
		assertTrue(mail, mail.endsWith("\r\n\r\n..top\r\n...two\r\nmid.dle\r\n..\r\n.\r\nQUIT\r\n"));
		// Once every CRLF pair is removed, no lone CR or LF may remain anywhere.
		assertFalse(mail, mail.replace("\r\n", "").contains("\n") || mail.replace("\r\n", "").contains("\r"));
	}

	/** A command the server refuses is shown as an error, not as sent, and the dialogue stops there. */
	@Test
	public void aRefusedRecipientIsShownAsAnError() throws Exception {
		mailSettings(String.valueOf(listener.getLocalPort()));
		openFeed("Mail news");
		sendHeadline("Episode one");
		send("nobody@example.org");
		Form error = (Form) waitFor(ErrorForm.class);
		// The 550 reply to RCPT is shown as send.mail.error.
		assertEquals(string("send.mail.error"), ((StringItem) error.get(1)).getText());
		press(string("back"));
		String mail = received.poll(10, TimeUnit.SECONDS);
		// The transcript ends at the refused RCPT, with no DATA and no QUIT after it.
		assertTrue(mail, mail.endsWith("\r\nRCPT TO: nobody@example.org\r\n"));
	}

	/** Back, as a user would, to the category list. */
	/** Settings > Mail, filled as a user would, with the SMTP port given. */
	static void mailSettings(String port) throws Exception {
		press(waitFor(CategoryForm.class), string("actions"));
		choose(string("settings"));
		choose(string("mail"));
		Form form = (Form) waitFor(MailSettingsForm.class);
		((TextField) form.get(1)).setString("Anna");
		((TextField) form.get(3)).setString("anna@example.org");
		((TextField) form.get(5)).setString("127.0.0.1");
		((TextField) form.get(7)).setString(port);
		press(string("confirm"));
		waitFor(CategoryForm.class);
	}

	/** Opens the headline of the list shown and its Send > Send by mail. */
	static void sendHeadline(String title) throws Exception {
		openHeadline(title);
		press(waitFor(FeedItemForm.class), string("send"));
		waitFor(ShareMenu.class);
		choose(string("send.by.email"));
	}

	/** Chooses the headline of the list shown. */
	static void openHeadline(String title) throws Exception {
		// A feed's headlines show on a TrackerSettings screen, as openFeed also waits for.
		waitFor(TrackerSettings.class);
		choose(title);
	}

	/** Fills To on the mail form and sends it. */
	static void send(String to) throws Exception {
		Form form = (Form) waitFor(SendMailForm.class);
		((TextField) form.get(1)).setString(to);
		press(string("send"));
		// A confirmation may come before sending, and Yes is pressed only when it is showing.
		if (ScreenNavigator.current() instanceof ConfirmAction) {
			press(string("yes"));
		}
	}

	static void assertInfo(String key) throws Exception {
		Alert alert = (Alert) waitFor(InfoAlert.class);
		assertEquals(string(key), alert.getString());
		press(string("ok"));
	}
}
