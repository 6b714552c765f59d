/*
 * Stand-in for a device's audio Player (MicroEmulator has none that works
 * without a sound card): made by the stand-in Manager, it plays nothing but
 * runs the JSR-135 state machine and keeps its media time by the wall clock,
 * so listeners get STARTED, STOPPED, END_OF_MEDIA and CLOSED as on a phone.
 * The duration comes from a WAV header; other media have TIME_UNKNOWN and
 * never end.
 */
package javax.microedition.media;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.microemu.MIDletBridge;

class SilentPlayer implements Player, Runnable {
	private InputStream source;
	private String contentType;
	private long duration;
	private int state = UNREALIZED;
	private int loopCount = 1;
	private int loopsLeft = 1;
	/** Media time in microseconds at the moment startedAt (while STARTED). */
	private long mediaTime = 0;
	private long startedAt;
	private Vector<PlayerListener> listeners = new Vector<PlayerListener>();
	/** Events not yet delivered: pairs of event name and data. */
	private Vector<Object[]> events = new Vector<Object[]>();

	SilentPlayer(InputStream source, String contentType, long duration) {
		this.source = source;
		this.contentType = contentType;
		this.duration = duration;
		Thread t = new Thread(this, "SilentPlayer");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Reads a RIFF/WAVE header up to the "data" chunk and returns the length
	 * in microseconds (data size / byte rate), or TIME_UNKNOWN.
	 */
	static long wavDuration(InputStream in) throws IOException {
		byte[] b = new byte[16];
		try {
			readFully(in, b, 12);
			if (!tag(b, 0).equals("RIFF") || !tag(b, 8).equals("WAVE")) {
				return TIME_UNKNOWN;
			}
			long byteRate = 0;
			for (int chunks = 0; chunks < 64; chunks++) {
				readFully(in, b, 8);
				String id = tag(b, 0);
				long size = le32(b, 4);
				if (id.equals("data")) {
					// The length is the data chunk size over the byte rate taken from the fmt
					// chunk: 88200 data bytes at 44100 bytes per second give 2000000 microseconds.
					// A data chunk that comes before any fmt chunk, or after 64 other chunks,
					// gives TIME_UNKNOWN.
					return byteRate > 0 ? size * 1000000L / byteRate : TIME_UNKNOWN;
				}
				long rest = size + (size & 1);
				if (id.equals("fmt ") && size >= 12) {
					readFully(in, b, 12);
					byteRate = le32(b, 8);
					rest -= 12;
				}
				skipFully(in, rest);
			}
		} catch (EOFException e) {
			// a short or cut header: length unknown
		}
		return TIME_UNKNOWN;
	}

	public synchronized void realize() throws MediaException {
		checkNotClosed();
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public synchronized void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public synchronized void start() throws MediaException {
		prefetch();
		if (state == STARTED) {
			return;
		}
		if (duration != TIME_UNKNOWN && mediaTime >= duration) {
			mediaTime = 0;
		}
		state = STARTED;
		startedAt = System.currentTimeMillis();
		post(PlayerListener.STARTED, Long.valueOf(mediaTime));
	}

	public synchronized void stop() throws MediaException {
		checkNotClosed();
		if (state == STARTED) {
			pause();
			post(PlayerListener.STOPPED, Long.valueOf(mediaTime));
		}
	}

	public synchronized void deallocate() {
		checkNotClosed();
		if (state == STARTED) {
			try {
				stop();
			} catch (MediaException e) {
			}
		}
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public synchronized void close() {
		if (state == CLOSED) {
			return;
		}
		if (state == STARTED) {
			pause();
		}
		state = CLOSED;
		post(PlayerListener.CLOSED, null);
		try {
			if (source != null) {
				source.close();
			}
		} catch (IOException e) {
		}
		source = null;
		MIDletBridge.removeMediaPlayer(this);
	}

	public synchronized long setMediaTime(long now) throws MediaException {
		checkNotClosed();
		if (state == UNREALIZED) {
			throw new IllegalStateException("unrealized");
		}
		if (now < 0) {
			now = 0;
		}
		if (duration != TIME_UNKNOWN && now > duration) {
			now = duration;
		}
		mediaTime = now;
		startedAt = System.currentTimeMillis();
		notifyAll();
		return now;
	}

	public synchronized long getMediaTime() {
		checkNotClosed();
		return currentTime();
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized long getDuration() {
		checkNotClosed();
		return duration;
	}

	public synchronized String getContentType() {
		checkNotClosed();
		if (state == UNREALIZED) {
			throw new IllegalStateException("unrealized");
		}
		return contentType;
	}

	public synchronized void setLoopCount(int count) {
		checkNotClosed();
		if (state == STARTED) {
			throw new IllegalStateException("started");
		}
		if (count == 0 || count < -1) {
			throw new IllegalArgumentException("loop count " + count);
		}
		loopCount = count;
		loopsLeft = count;
	}

	public synchronized void addPlayerListener(PlayerListener l) {
		checkNotClosed();
		if (l != null && !listeners.contains(l)) {
			listeners.addElement(l);
		}
	}

	public synchronized void removePlayerListener(PlayerListener l) {
		checkNotClosed();
		listeners.removeElement(l);
	}

	/** A silent player has no volume, video or other controls. */
	public synchronized Control[] getControls() {
		checkRealized();
		return new Control[0];
	}

	public synchronized Control getControl(String type) {
		if (type == null) {
			throw new IllegalArgumentException("type is null");
		}
		checkRealized();
		// Returns null for every control type, so a caller asking for a VolumeControl or
		// VideoControl gets null here, where a device player may return one.
		return null;
	}

	/** Delivers events in order, and ends the media when its time is up. */
	public void run() {
		while (true) {
			Object[] event;
			Vector<PlayerListener> targets;
			synchronized (this) {
				while (events.isEmpty()) {
					if (state == CLOSED) {
						return;
					}
					long left = TIME_UNKNOWN;
					if (state == STARTED && duration != TIME_UNKNOWN) {
						// The time left is rounded up to whole milliseconds: with a duration of
						// 2000000 µs and 1999500 µs played, left is (500 + 999) / 1000 = 1 ms.
						// END_OF_MEDIA comes from this wall-clock wait, not from the end of
						// decoded data as on a device.
						left = (duration - currentTime() + 999) / 1000;
						if (left <= 0) {
							endOfMedia();
							continue;
						}
					}
					try {
						wait(left > 0 ? left : 0);
					} catch (InterruptedException e) {
						return;
					}
				}
				event = events.elementAt(0);
				events.removeElementAt(0);
				targets = new Vector<PlayerListener>(listeners);
			}
			for (int i = 0; i < targets.size(); i++) {
				try {
					targets.elementAt(i).playerUpdate(this,
							(String) event[0], event[1]);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void endOfMedia() {
		mediaTime = duration;
		post(PlayerListener.END_OF_MEDIA, Long.valueOf(duration));
		if (duration > 0 && (loopsLeft == -1 || --loopsLeft > 0)) {
			mediaTime = 0;
			startedAt = System.currentTimeMillis();
		} else {
			loopsLeft = loopCount;
			state = PREFETCHED;
		}
	}

	private void pause() {
		mediaTime = currentTime();
		state = PREFETCHED;
	}

	private long currentTime() {
		if (state != STARTED) {
			return mediaTime;
		}
		long now = mediaTime + (System.currentTimeMillis() - startedAt) * 1000L;
		return duration != TIME_UNKNOWN && now > duration ? duration : now;
	}

	private void post(String event, Object data) {
		events.addElement(new Object[] { event, data });
		notifyAll();
	}

	private void checkNotClosed() {
		if (state == CLOSED) {
			throw new IllegalStateException("closed");
		}
	}

	private void checkRealized() {
		checkNotClosed();
		if (state == UNREALIZED) {
			throw new IllegalStateException("unrealized");
		}
	}

	private static String tag(byte[] b, int off) {
		return new String(b, off, 4, StandardCharsets.ISO_8859_1);
	}

	private static long le32(byte[] b, int off) {
		return (b[off] & 0xffL) | (b[off + 1] & 0xffL) << 8 | (b[off + 2] & 0xffL) << 16
				| (b[off + 3] & 0xffL) << 24;
	}

	private static void readFully(InputStream in, byte[] b, int len) throws IOException {
		for (int n = 0; n < len;) {
			int r = in.read(b, n, len - n);
			if (r < 0) {
				throw new EOFException();
			}
			n += r;
		}
	}

	private static void skipFully(InputStream in, long len) throws IOException {
		while (len > 0) {
			long s = in.skip(len);
			if (s <= 0) {
				if (in.read() < 0) {
					throw new EOFException();
				}
				s = 1;
			}
			len -= s;
		}
	}
}
