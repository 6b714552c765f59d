/*
 * Stand-in for microemu-jsr-120's org.microemu.cldc.sms.Connection, whose
 * open() returns null. MicroEmulator's ConnectorImpl loads
 * org.microemu.cldc.<protocol>.Connection and, as this is a
 * ConnectionImplementation, calls openConnection(url, mode, timeouts). The
 * MessageConnection it returns makes text messages, and
 * send() appends one line per message, "<number>\t<text>", to the outbox file
 * named by the system property sms.outbox (default sms-outbox.txt in the
 * working directory). In the text, backslash, CR and LF are written as \\,
 * \r and \n. Nothing is received.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {
	private static final String PREFIX = "sms://";

	/** The URL messages go to by default; null for a server connection. */
	private String address;
	private boolean closed = false;

	public Connection() {
	}

	private Connection(String address) {
		this.address = address;
	}

	/** Opens "sms://number[:port]" (client) or "sms://:port" (server). */
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
			throws IOException {
		if (name == null || !name.startsWith(PREFIX)) {
			throw new IllegalArgumentException("not an sms URL: " + name);
		}
		if (name.startsWith(PREFIX + ":")) {
			if (!digits(name.substring(PREFIX.length() + 1))) {
				throw new IllegalArgumentException("bad port: " + name);
			}
			return new Connection(null);
		}
		number(name);
		return new Connection(name);
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("only text messages: " + type);
		}
		return new SmsTextMessage(address);
	}

	public int numberOfSegments(Message msg) {
		String text = msg instanceof TextMessage ? ((TextMessage) msg).getPayloadText() : null;
		int length = text == null ? 0 : text.length();
		boolean ascii = true;
		for (int i = 0; i < length; i++) {
			ascii &= text.charAt(i) < 128;
		}
		int single = ascii ? 160 : 70;
		int part = ascii ? 153 : 67;
		return length <= single ? 1 : (length + part - 1) / part;
	}

	public Message receive() throws IOException {
		throw new IOException("receiving messages is not supported");
	}

	public void setMessageListener(MessageListener listener) throws IOException {
		if (listener != null) {
			throw new IOException("receiving messages is not supported");
		}
	}

	public void send(Message msg) throws IOException {
		if (closed) {
			throw new IOException("connection closed");
		}
		if (msg == null) {
			throw new NullPointerException("message is null");
		}
		if (!(msg instanceof TextMessage)) {
			throw new IllegalArgumentException("only text messages");
		}
		String number = number(msg.getAddress());
		String text = ((TextMessage) msg).getPayloadText();
		String line = number + "\t" + escape(text == null ? "" : text) + "\n";
		synchronized (Connection.class) {
			Writer out = new OutputStreamWriter(new FileOutputStream(
					System.getProperty("sms.outbox", "sms-outbox.txt"), true), "UTF-8");
			try {
				out.write(line);
			} finally {
				out.close();
			}
		}
		if (msg instanceof SmsTextMessage) {
			((SmsTextMessage) msg).setTimestamp(new Date());
		}
	}

	public void close() throws IOException {
		closed = true;
	}

	/** The number of "sms://[+]DIGITS[:PORT]", or IllegalArgumentException. */
	static String number(String address) {
		if (address == null || !address.startsWith(PREFIX)) {
			throw new IllegalArgumentException("bad sms address: " + address);
		}
		String number = address.substring(PREFIX.length());
		int colon = number.indexOf(':');
		if (colon >= 0) {
			if (!digits(number.substring(colon + 1))) {
				throw new IllegalArgumentException("bad port: " + address);
			}
			number = number.substring(0, colon);
		}
		if (!digits(number.startsWith("+") ? number.substring(1) : number)) {
			throw new IllegalArgumentException("bad phone number: " + address);
		}
		return number;
	}

	private static boolean digits(String s) {
		if (s.length() == 0) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	private static String escape(String text) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\') {
				b.append("\\\\");
			} else if (c == '\n') {
				b.append("\\n");
			} else if (c == '\r') {
				b.append("\\r");
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}
