package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts FeedReaderMidlet once per test class in MicroEmulator's headless
 * device (memory RMS, JSR-75 file system under target/home) and drives its
 * screens through their commands, as a user would.
 */
public abstract class MidletTestCase {

	/**
	 * An absolute path, so user.home points here whatever the working folder.
	 */
	public static File home = new File("target/home").getAbsoluteFile();

	public static File myStuff = new File(home, ".microemulator/filesystem/fs/MyStuff");

	/** the app properties; a test class may add lines before the start */
	public static String extraJadLines = "";

	@BeforeClass
	public static void startMidlet() throws Exception {
		// The midlet runs once per JVM; later test classes reuse it and its screens.
		if (ScreenNavigator.midlet != null) {
			return;
		}
		// Sounds and Videos must exist, since media folders for audio and video point there.
		new File(myStuff, "Sounds").mkdirs();
		new File(myStuff, "Videos").mkdirs();
		// These must be set before Headless.main, which reads them at start.
		System.setProperty("user.home", home.getPath());
		System.setProperty("sms.outbox", new File(home, "sms-outbox.txt").getPath());
		File jad = new File("target/test.jad");
		// test.jad is the built jad plus the lines a test class added.
		String properties = new String(Files.readAllBytes(new File("target/News2Mobile.jad").toPath()), "UTF-8");
		Files.write(jad.toPath(), (properties + extraJadLines).getBytes("UTF-8"));
		// The system class loader lets the tests reach the same ScreenNavigator statics the
		// running app uses.
		Headless.main(new String[] { "--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem",
				"--propertiesjad", jad.getPath(), "net.sysarel.feedreader.FeedReaderMidlet" });
		// the right soft key skips the splash frames
		((SplashCanvas) waitFor(SplashCanvas.class)).keyPressed(-7);
		waitFor(CategoryForm.class);
	}

	/** Each test starts from the category list. */
	@Before
	public void backToTheList() throws Exception {
		// The bottom screen is never popped.
		while (ScreenNavigator.history.size() > 1 && !(ScreenNavigator.current() instanceof CategoryForm)) {
			ScreenNavigator.pop();
		}
		waitFor(CategoryForm.class);
	}

	/** Waits up to 20 s for the current screen to be of the type. */
	public static Displayable waitFor(Class type) throws InterruptedException {
		// Screens change on the app's threads, so this polls every 20 ms, up to 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Displayable current = ScreenNavigator.current();
			if (type.isInstance(current)) {
				return current;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getName() + " but " + ScreenNavigator.current());
	}

	/** Presses the command with the label on the current screen. */
	public static void press(String label) throws Exception {
		press(ScreenNavigator.current(), label);
	}

	public static void press(Displayable screen, String label) throws Exception {
		// These methods are not public, so they are called by reflection.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		Method getListener = Displayable.class.getDeclaredMethod("getCommandListener");
		getCommands.setAccessible(true);
		getListener.setAccessible(true);
		Vector commands = (Vector) getCommands.invoke(screen);
		for (int i = 0; i < commands.size(); i++) {
			Command command = (Command) commands.elementAt(i);
			// The first command whose label matches exactly is fired; labels are the localized
			// texts from string().
			if (command.getLabel().equals(label)) {
				((CommandListener) getListener.invoke(screen)).commandAction(command, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen);
	}

	/** Selects the entry of the current list and fires its select command. */
	public static void choose(String entry) throws Exception {
		List list = (List) ScreenNavigator.current();
		list.setSelectedIndex(indexOf(list, entry), true);
		Method getListener = Displayable.class.getDeclaredMethod("getCommandListener");
		Field selectCommand = List.class.getDeclaredField("selCommand");
		getListener.setAccessible(true);
		selectCommand.setAccessible(true);
		Command select = (Command) selectCommand.get(list);
		((CommandListener) getListener.invoke(list)).commandAction(select == null ? List.SELECT_COMMAND : select, list);
	}

	public static int indexOf(List list, String entry) {
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(entry)) {
				return i;
			}
		}
		// The failure lists all entries.
		throw new AssertionError("no " + entry + " in " + entries(list));
	}

	public static String entries(List list) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			text.append(i == 0 ? "" : "|").append(list.getString(i));
		}
		return text.toString();
	}

	/** Adds a feed to the category shown, as a user would, back to the list. */
	public static void addFeed(String title, String url) throws Exception {
		press(waitFor(CategoryForm.class), string("add.feed"));
		FeedEditForm form = (FeedEditForm) waitFor(FeedEditForm.class);
		((TextField) form.get(1)).setString(title);
		((TextField) form.get(3)).setString(url);
		press(string("save"));
		// Save shows an info alert; OK returns to the list.
		press(waitFor(InfoAlert.class), string("ok"));
	}

	/** Opens a feed of the category shown and waits for its headlines. */
	public static TrackerSettings openFeed(String title) throws Exception {
		choose(title);
		// The app may ask for confirmation first.
		if (ScreenNavigator.current() instanceof ConfirmAction) {
			press(string("yes"));
		}
		return (TrackerSettings) waitFor(TrackerSettings.class);
	}

	/** Presses Back until the category list shows, as a user would. */
	public static void pressBackToTheList() throws Exception {
		// A screen without Back fails the test inside press instead of looping.
		while (!(ScreenNavigator.current() instanceof CategoryForm)) {
			press(string("back"));
		}
	}

	/** The texts of a form's string items, one a line. */
	public static String text(Form form) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof StringItem) {
				// Every text, the last one included, ends with '\n'.
				text.append(((StringItem) form.get(i)).getText()).append('\n');
			}
		}
		return text.toString();
	}

	/** Actions > Settings > the entry, as a user would. */
	public static void openSetting(String entry) throws Exception {
		press(waitFor(CategoryForm.class), string("actions"));
		choose(string("settings"));
		waitFor(MainMenu2.class);
		choose(string(entry));
	}

	public static String string(String key) {
		// Keys go through the app's resources, so the tests follow the texts the app shows.
		return ResourceUtil.getString(key);
	}
}
