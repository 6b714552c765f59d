/*
 * Stand-in for MicroEmulator's javax.microedition.media.Manager: its
 * createPlayer(String) returns null and its other players need a sound card.
 * This one opens the locator through Connector and hands back a SilentPlayer
 * (a speaker is a device) that keeps time as if it played. It keeps every
 * member of the original, playTone included (MicroEmulator's PCTonePlayer
 * calls it).
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;

import org.microemu.MIDletBridge;

public final class Manager {
	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	private static final String[] CONTENT_TYPES = { "audio/x-wav", "audio/basic",
			"audio/mpeg", "audio/midi", "audio/amr", "audio/x-tone-seq" };

	private static final String[] PROTOCOLS = { "file", "http", "https", "device" };

	public static String[] getSupportedContentTypes(String protocol) {
		return copy(CONTENT_TYPES);
	}

	public static String[] getSupportedProtocols(String contentType) {
		return copy(PROTOCOLS);
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator == null) {
			throw new IllegalArgumentException("locator is null");
		}
		if (locator.equals(TONE_DEVICE_LOCATOR)) {
			return register(new SilentPlayer(null, "audio/x-tone-seq", Player.TIME_UNKNOWN));
		}
		if (locator.startsWith("device:") || locator.startsWith("capture:")) {
			throw new MediaException("no such device: " + locator);
		}
		InputStream in = Connector.openInputStream(locator);
		long duration;
		try {
			duration = SilentPlayer.wavDuration(in);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		String type = duration != Player.TIME_UNKNOWN ? "audio/x-wav" : typeOf(locator);
		return register(new SilentPlayer(in, type, duration));
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream is null");
		}
		long duration = SilentPlayer.wavDuration(stream);
		if (type == null) {
			type = duration != Player.TIME_UNKNOWN ? "audio/x-wav" : "application/octet-stream";
		}
		return register(new SilentPlayer(stream, type, duration));
	}

	/** Checks the arguments as the spec asks and plays nothing. */
	public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
		if (note < 0 || note > 127 || duration <= 0) {
			throw new IllegalArgumentException("bad note or duration");
		}
	}

	private static Player register(SilentPlayer player) {
		MIDletBridge.addMediaPlayer(player);
		return player;
	}

	private static String typeOf(String locator) {
		String name = locator.toLowerCase();
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		if (name.endsWith(".wav")) {
			return "audio/x-wav";
		} else if (name.endsWith(".mp3")) {
			return "audio/mpeg";
		} else if (name.endsWith(".au")) {
			return "audio/basic";
		} else if (name.endsWith(".mid") || name.endsWith(".midi")) {
			return "audio/midi";
		} else if (name.endsWith(".amr")) {
			return "audio/amr";
		}
		return "application/octet-stream";
	}

	private static String[] copy(String[] a) {
		String[] b = new String[a.length];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}
}
