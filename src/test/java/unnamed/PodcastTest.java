package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** A headline's episodes, their file info, download and play. */
public class PodcastTest extends MidletTestCase {

	/**
	 * Folder where downloaded episodes are saved; the tests look for episode.wav here.
	 */
	static File sounds = new File(myStuff, "Sounds");

	/**
	 * The bytes the test server serves, to compare with the copy saved under sounds.
	 */
	static byte[] wav() throws Exception {
		return Files.readAllBytes(new File(HttpFiles.folder, "episode.wav").toPath());
	}

	/** The labels of the screen's commands, "a|b". */
	static String commands(Displayable screen) throws Exception {
		// Reached by reflection with setAccessible, so this works whatever access the method has;
		// the labels come back in the screen's order.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		Vector commands = (Vector) getCommands.invoke(screen);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < commands.size(); i++) {
			text.append('|').append(((Command) commands.elementAt(i)).getLabel());
		}
		// Every label sits between bars, e.g. Play and Back give "|Play|Back|", so looking for
		// "|Play|" matches a whole label only.
		return text.append('|').toString();
	}

	/**
	 * Reads a field of the form's progress item by name; callers cast "state" to Integer and
	 * "duration" and "position" to Long.
	 */
	static Object progress(PlayerForm form, String field) throws Exception {
		Field f = AudioProgressItem.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(PlayerForm.getProgressItem(form));
	}

	/** Waits until the player shows the command and its state is the one given. */
	static void waitFor(PlayerForm form, String command, int state) throws Exception {
		// Gives up after 20 s; the failing assertion prints the commands and state seen last.
		long end = System.currentTimeMillis() + 20000;
		while (commands(form).indexOf("|" + command + "|") == -1
				|| ((Integer) progress(form, "state")).intValue() != state) {
			assertTrue(commands(form) + " state " + progress(form, "state"), System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** From the category list to the episodes of the feed's headline. */
	static EpisodeList episodes(String feed, String file, String headline) throws Exception {
		addFeed(feed, HttpFiles.url(file));
		openFeed(feed);
		choose(headline);
		// The headline's Podcast command opens its episode list.
		press(waitFor(FeedItemForm.class), string("podcast"));
		return (EpisodeList) waitFor(EpisodeList.class);
	}

	/** The texts of the episode's Info, one a line; back to the episodes. */
	static String info() throws Exception {
		press(string("info"));
		String text = text((Form) waitFor(FileInfoForm.class));
		press(string("back"));
		return text;
	}

	@Test
	public void listInfoDownloadAndPlayAnEpisode() throws Exception {
		assertEquals("episode.wav", entries(episodes("Local podcast", "rss20.xml", "Episode one")));
		assertEquals("File name:\nepisode.wav\nFile type:\naudio/x-wav\nFile length:\n16044\n", info());

		File file = new File(sounds, "episode.wav");
		// Deleted first so that the file found later can only come from this Play.
		file.delete();
		press(waitFor(EpisodeList.class), string("play"));
		PlayerForm player = (PlayerForm) waitFor(PlayerForm.class);
		waitFor(player, string("pause"), AudioProgressItem.STATE_PLAYING);
		// Once playing, the saved file is complete and equal to the served one.
		assertArrayEquals(wav(), Files.readAllBytes(file.toPath()));
		press(string("pause"));
		waitFor(player, string("play"), AudioProgressItem.STATE_STOPPED);
		press(string("play"));
		waitFor(player, string("pause"), AudioProgressItem.STATE_PLAYING);
		// the end of the media: stopped, with the elapsed time shown up to then
		waitFor(player, string("play"), AudioProgressItem.STATE_STOPPED);
		// Read after the end of the media, when the item still holds the values it reached.
		assertEquals(Long.valueOf(2000000), progress(player, "duration"));
		assertTrue(((Long) progress(player, "position")).longValue() > 0);
		press(string("back"));

		// a second Play downloads again over the old file
		Files.write(file.toPath(), "old".getBytes());
		press(waitFor(EpisodeList.class), string("play"));
		player = (PlayerForm) waitFor(PlayerForm.class);
		waitFor(player, string("pause"), AudioProgressItem.STATE_PLAYING);
		assertArrayEquals(wav(), Files.readAllBytes(file.toPath()));
		// No .tmp file is left next to the episode after the download.
		assertFalse(new File(sounds, "episode.wav.tmp").exists());
		waitFor(player, string("play"), AudioProgressItem.STATE_STOPPED);
		// Ends on the top list, where the next test starts.
		pressBackToTheList();
	}

	@Test
	public void anAtomEnclosureIsAnEpisode() throws Exception {
		// the image enclosure before it is not listed, and the row opens the audio one
		assertEquals("episode.wav", entries(episodes("Atom podcast", "atom.xml", "Atom one")));
		assertEquals("File name:\nepisode.wav\nFile type:\naudio/x-wav\nFile length:\n16044\n", info());
		pressBackToTheList();
	}

	@Test
	public void aMissingEpisodeShowsUrlNotFound() throws Exception {
		press(episodes("Lost", "lost.xml", "Lost episode"), string("play"));
		Form error = (Form) waitFor(ErrorForm.class);
		// Waits a second and checks that no later screen has replaced the error.
		Thread.sleep(1000);
		assertEquals(error, ScreenNavigator.current());
		assertEquals(string("url.not.found"), ((StringItem) error.get(1)).getText());
		// A failed download leaves no file behind.
		assertFalse(new File(sounds, "lost.wav").exists());
		pressBackToTheList();
	}
}
