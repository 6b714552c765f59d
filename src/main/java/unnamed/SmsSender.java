package unnamed;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message to a phone number.
 */
public class SmsSender extends ConnectionBase implements Runnable {

	private String number;

	private String text;

	public SmsSender(String number, String text) {
		this.number = number;
		this.text = text;
	}

	public Object start() {
		try {
			Thread thread = new Thread(this);
			ThreadRegistry.register(thread);
			thread.start();
			return thread;
		} catch (Exception e) {
			// Null tells the caller that no thread was started, for instance when creating or
			// registering it throws.
			return null;
		}
	}

	public void run() {
		Item2 result = new DefaultItem();
		try {
			MessageConnection con = (MessageConnection) connect("sms://" + number);
			TextMessage message = (TextMessage) con
					.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(text);
			con.send(message);
		} catch (Throwable t) {
			// 6 = "send.sms.error"
			result = new InternalAppErrorEvent(6);
		} finally {
			close();
		}
		if (ThreadRegistry.isRegistered(Thread.currentThread())) {
			fireEvent(result);
			ThreadRegistry.unregister(Thread.currentThread());
		}
	}
}
