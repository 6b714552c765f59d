/*
 * Checks MediaUtils' file name, extension and folder rules and DownloadProgress's percent steps
 * against fixed inputs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** MediaUtils' file name, extension and folder rules; DownloadProgress (the app runs: StoragePaths needs its resources). */
public class MediaRulesTest extends MidletTestCase {

	@Test
	public void fileNames() {
		// A last path segment that already has an extension is used as it is.
		assertEquals("show.mp3", MediaUtils.fileName("http://host/a/show.mp3", "audio/mpeg", false));
		// no extension: one from the type
		assertEquals("42.wav", MediaUtils.fileName("http://host/get/42", "audio/x-wav", false));
		// no name: the time
		assertTrue(MediaUtils.fileName("http://host/dir/", "video/mp4", false).matches("\\d+\\.mp4"));
		String longName = "http://host/" + "0123456789012345678901234567890123456789.wav";
		assertEquals(longName.substring(12), MediaUtils.fileName(longName, "audio/x-wav", false));
		// With the flag true the result is 43 characters, one digit shorter before the extension.
		assertEquals("012345678901234567890123456789012345678.wav", MediaUtils.fileName(longName, "audio/x-wav", true));
	}

	@Test
	public void extensionsAndFolders() {
		// Type case does not matter, and ogg, text/html and null all give an empty extension.
		String[][] types = { { "audio/x-wav", "wav" }, { "AUDIO/MIDI", "midi" }, { "audio/ogg", "" },
				{ "video/3gpp", "3gp" }, { "text/html", "" }, { null, "" } };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i][0], types[i][1], MediaUtils.extensionForMime(types[i][0]));
		}
		assertEquals("file:///fs/MyStuff/Sounds/", MediaUtils.folderForMime("audio/x-wav"));
		// The folder is chosen by the major type, in any letter case; anything else, and null,
		// goes to MyStuff itself.
		assertEquals("file:///fs/MyStuff/Videos/", MediaUtils.folderForMime("Video/mp4"));
		assertEquals("file:///fs/MyStuff/", MediaUtils.folderForMime("application/pdf"));
		assertEquals("file:///fs/MyStuff/", MediaUtils.folderForMime(null));
	}

	@Test
	public void downloadProgressReportsEachPercent() {
		// With 1000 bytes announced, 10 bytes are below 1 % and report nothing, while the 11th
		// makes 1 %. 995 bytes make 99 %, the last 5 make 100 %, and going past 1000 stays at 100
		// %.
		DownloadProgress progress = new DownloadProgress(1000);
		assertFalse(progress.addBytes(10));
		assertTrue(progress.addBytes(1));
		assertEquals(1, progress.getPercent());
		assertTrue(progress.addBytes(984));
		assertEquals(99, progress.getPercent());
		// the last bytes make 100 % though less than a percent
		assertTrue(progress.addBytes(5));
		assertEquals(100, progress.getPercent());
		// more than announced stays 100 %
		assertTrue(progress.addBytes(20));
		assertEquals(100, progress.getPercent());
	}
}
