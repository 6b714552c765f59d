package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** PodcastDownloader's branches: redirect, existing file, cancel. */
public class DownloadTest extends MidletTestCase {

	/**
	 * The tests read results from here, so it must be the folder that StoragePaths.getSoundsUrl
	 * names.
	 */
	static File sounds = new File(myStuff, "Sounds");

	/**
	 * Records a download's events, one word each (an error by its message
	 * key); at the first progress past 0 bytes it may cancel the download.
	 */
	static class Events implements FeedTaskListener {
		/**
		 * One word and a space per event; download() waits until it ends in "FinishedEvent ".
		 */
		StringBuffer names = new StringBuffer();
		/**
		 * Stays -1 until a progress event arrives.
		 */
		int percent = -1;
		PodcastDownloader task;
		String cancel;

		/**
		 * Called from the download thread while the test thread polls names.
		 */
		public synchronized void onResult(Event source, Item2 info) {
			if (info instanceof DownloadProgress) {
				percent = ((DownloadProgress) info).getPercent();
				// Cancels once, at the first progress with bytes read, then clears cancel so later
				// progress does nothing.
				if (cancel != null && ((DownloadProgress) info).getBytesRead() > 0) {
					if (cancel.equals("stop")) {
						task.stop();
					} else {
						// Progress events come on the download thread, so this unregisters the
						// download itself.
						ThreadRegistry.unregister(Thread.currentThread());
					}
					cancel = null;
				}
				// Progress is never recorded in names, so the expected strings hold only the other
				// events.
				return;
			}
			names.append(info instanceof AppError ? ((AppError) info).getMessageKey() : info.getClass().getSimpleName())
					.append(' ');
		}
	}

	/** Downloads the url into Sounds/name and returns its events. */
	static Events download(String url, String name, boolean resumable, String cancel) throws Exception {
		Enclosure2 episode = new Enclosure2();
		episode.setUrl(url);
		episode.setType("audio/x-wav");
		episode.setLength(16044);
		Events events = new Events();
		events.task = new PodcastDownloader(episode, StoragePaths.getSoundsUrl(), name);
		events.task.setOverwrite(resumable);
		// A small buffer gives several progress events per file, so a cancel lands before the end.
		events.task.bufferSize = 1000;
		events.cancel = cancel;
		events.task.addListener(events);
		events.task.start();
		// Ten seconds at most; on failure the assert message shows the events recorded so far.
		long end = System.currentTimeMillis() + 10000;
		while (!events.names.toString().endsWith("FinishedEvent ")) {
			assertTrue(events.names.toString(), System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		return events;
	}

	static byte[] read(String name) throws Exception {
		return Files.readAllBytes(new File(sounds, name).toPath());
	}

	@Test
	public void aRedirectIsFollowed() throws Exception {
		// Deleted first so that a file left by an earlier run proves nothing.
		new File(sounds, "moved.wav").delete();
		Events events = download(HttpFiles.url("moved/episode.wav"), "moved.wav", false, null);
		assertEquals("DefaultItem FinishedEvent ", events.names.toString());
		// The last progress reported before FinishedEvent reached 100 percent.
		assertEquals(100, events.percent);
		assertArrayEquals(PodcastTest.wav(), read("moved.wav"));
		// not there after the redirect: an http error, nothing to play
		assertEquals("http.error FinishedEvent ",
				download(HttpFiles.url("moved/lost.wav"), "lost.wav", false, null).names.toString());
		assertFalse(new File(sounds, "lost.wav").exists());
	}

	@Test
	public void anExistingFileIsKeptUnlessResumable() throws Exception {
		// The existing file differs from the episode, so keeping it is visible in its content.
		Files.write(new File(sounds, "kept.wav").toPath(), "old".getBytes());
		assertEquals("LabelledItem DefaultItem FinishedEvent ",
				download(HttpFiles.url("episode.wav"), "kept.wav", false, null).names.toString());
		assertEquals("old", new String(read("kept.wav")));

		// resumable: downloaded again over it, past a stale temporary file
		Files.write(new File(sounds, "kept.wav.tmp").toPath(), "stale".getBytes());
		assertEquals("DefaultItem FinishedEvent ",
				download(HttpFiles.url("episode.wav"), "kept.wav", true, null).names.toString());
		assertArrayEquals(PodcastTest.wav(), read("kept.wav"));
		assertFalse(new File(sounds, "kept.wav.tmp").exists());
	}

	@Test
	public void aCancelledDownloadEnds() throws Exception {
		// PlayerForm's Cancel unregisters the thread: the partial file goes
		new File(sounds, "cancelled.wav").delete();
		download(HttpFiles.url("episode.wav"), "cancelled.wav", false, "unregister");
		assertFalse(new File(sounds, "cancelled.wav").exists());
		// stop() closes the connection: the task ends with nothing to play
		new File(sounds, "stopped.wav").delete();
		String events = download(HttpFiles.url("episode.wav"), "stopped.wav", false, "stop").names.toString();
		assertTrue(events, events.endsWith("FinishedEvent ") && events.indexOf("DefaultItem") == -1);
	}
}
