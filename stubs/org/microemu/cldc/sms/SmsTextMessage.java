/*
 * Stand-in for the TextMessage a phone's messaging stack makes (microemu-jsr-120
 * has none): made by the stand-in sms Connection's newMessage(TEXT_MESSAGE).
 * The timestamp is null until the message has been sent.
 */
package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.TextMessage;

class SmsTextMessage implements TextMessage {
	private String address;
	private String text;
	private Date timestamp;

	SmsTextMessage(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public String getPayloadText() {
		return text;
	}

	public void setPayloadText(String text) {
		this.text = text;
	}
}
