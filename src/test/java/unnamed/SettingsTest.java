/*
 * Each test goes to a screen through the harness, changes it through form items found by type and
 * position, confirms, and then reopens the screen to read back what was stored. item() reads the
 * form that is current at the moment of the call, so every lookup must follow the wait for its
 * screen. The reinitialize test first puts data in the feed tree, the settings and the history,
 * and then checks each of them after the reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Actions > Settings, Reinitialize, Help and About. */
public class SettingsTest extends MidletTestCase {

	private static Item item(Class type, int index) {
		Form form = (Form) ScreenNavigator.current();
		for (int i = 0; i < form.size(); i++) {
			// Because of the &&, index is counted down only on items of the wanted type. For
			// example, item(TextField.class, 1) passes the first text field (1 becomes 0) and
			// returns the second (0 == 0).
			if (type.isInstance(form.get(i)) && index-- == 0) {
				return form.get(i);
			}
		}
		// The form's title in the message shows which screen was current when no match was found.
		throw new AssertionError("no " + type.getName() + " on " + form.getTitle());
	}

	private static String text(int field) {
		return ((TextField) item(TextField.class, field)).getString();
	}

	private static void confirmChoice(int choice) throws Exception {
		((ChoiceGroup) item(ChoiceGroup.class, 0)).setSelectedIndex(choice, true);
		press(string("confirm"));
		// Waiting for the list means that the next openSetting starts from the top, after the
		// value is saved.
		waitFor(CategoryForm.class);
	}

	/** The size later screens give their plain text (MicroEmulator's StringItem ignores fonts). */
	private static int textSize() {
		return FontHelper.getFont(Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getSize();
	}

	@Test
	public void fontSizeIsKeptAndUsedByLaterScreens() throws Exception {
		openSetting("font.size");
		// As the asserts show, choice 2 is large text and choice 0 is small text.
		confirmChoice(2);
		assertEquals(Font.SIZE_LARGE, textSize());
		openSetting("font.size");
		assertEquals(2, ((ChoiceGroup) item(ChoiceGroup.class, 0)).getSelectedIndex());
		confirmChoice(0);
		assertEquals(Font.SIZE_SMALL, textSize());
	}

	@Test
	public void tickerIsKept() throws Exception {
		openSetting("ticker");
		confirmChoice(0);
		openSetting("ticker");
		assertEquals(0, ((ChoiceGroup) item(ChoiceGroup.class, 0)).getSelectedIndex());
		press(string("back"));
	}

	@Test
	public void mailAddressIsCheckedAndKept() throws Exception {
		openSetting("mail");
		// An address without @, and one whose domain has no dot, must each bring up the
		// invalid-address alert and keep the form open.
		String[] wrong = { "someone", "someone@example" };
		for (int i = 0; i < wrong.length; i++) {
			((TextField) item(TextField.class, 1)).setString(wrong[i]);
			press(string("confirm"));
			// The wrong address is used as the assertion message, so a failure names the input
			// that was let through.
			assertEquals(wrong[i], string("mail.address.invalid"), ((Alert) waitFor(InfoAlert.class)).getString());
			press(string("ok"));
		}
		((TextField) item(TextField.class, 1)).setString("someone@example.com");
		press(string("confirm"));
		waitFor(CategoryForm.class);
		openSetting("mail");
		assertEquals("someone@example.com", text(1));
		press(string("back"));
	}

	@Test
	public void feedSettingsAreKeptAndEmptyMeansAll() throws Exception {
		openSetting("feeds");
		((TextField) item(TextField.class, 0)).setString("10");
		((TextField) item(TextField.class, 1)).setString("3");
		press(string("confirm"));
		openSetting("feeds");
		assertEquals("10|3", text(0) + "|" + text(1));
		((TextField) item(TextField.class, 0)).setString("");
		press(string("confirm"));
		openSetting("feeds");
		assertEquals("|3", text(0) + "|" + text(1));
		press(string("back"));
	}

	@Test
	public void reinitializeClearsEveryStore() throws Exception {
		// This puts data in three stores before the reset: an extra category in the feed tree, a
		// mail address in the settings, and a saved entry in the history.
		ServiceLocator.getFeeds().create(ServiceLocator.getFeeds().getRoot(), "Extra", null);
		openSetting("mail");
		((TextField) item(TextField.class, 1)).setString("someone@example.com");
		press(string("confirm"));
		// The first history slot is replaced by a FeedLevelItem titled Saved, which must be gone
		// after the reset.
		TreeNode slot = ((AbstractCategory) ServiceLocator.getHistoryStore().getHistory()).getChild(0);
		ServiceLocator.getHistoryStore().replaceEntry(slot,
				new FeedLevelItem(null, new FeedItem2(null, "Saved", "", "", null), -1));

		Object before = ScreenNavigator.current();
		openSetting("reinitialize");
		press(string("confirm"));
		// This waits up to 1000 × 20 ms, or 20 seconds, for a different screen that is also a
		// CategoryForm. Without this loop, the list shown before the reset would satisfy waitFor
		// at once.
		for (int i = 0; i < 1000
				&& (ScreenNavigator.current() == before || !(ScreenNavigator.current() instanceof CategoryForm)); i++) {
			Thread.sleep(20);
		}
		CategoryForm list = (CategoryForm) waitFor(CategoryForm.class);
		// After the reset the navigator keeps only the new list in its history.
		assertEquals(1, ScreenNavigator.history.size());
		assertEquals("News|Podcasts|Technology|" + string("history"), entries(list));
		// The stored tree is back to the three predefined categories, so Extra was deleted from
		// the store as well.
		assertEquals("News|Podcasts|Technology", ManageTest.stored(""));
		choose(string("history"));
		assertFalse(entries((List) ScreenNavigator.current()).contains("Saved"));
		press(string("back"));
		openSetting("mail");
		assertEquals("", text(1));
		press(string("back"));
	}

	@Test
	public void helpListsItsTopicsAndOpensEachPage() throws Exception {
		press(string("help"));
		HelpListForm topics = (HelpListForm) waitFor(HelpListForm.class);
		assertEquals("RSS and Atom|Features|Manage|Actions|Settings|Podcasting", entries(topics));
		for (int i = 0; i < topics.size(); i++) {
			choose(topics.getString(i));
			// Page i is the string help.messages.i, so the topics must stay in the same order as
			// those keys.
			assertEquals(string("help.messages." + i), ((StringItem) item(StringItem.class, 0)).getText());
			press(string("back"));
		}
		press(string("back"));
	}

	@Test
	public void aboutShowsTheTitleMessagesAndVersion() throws Exception {
		press(string("about"));
		String texts = text((Form) waitFor(AboutForm.class));
		// The About form's texts, one per line, in this order, ending with the version number.
		assertEquals(string("application.title") + "\n" + string("copyright.msg") + "\n"
				+ string("ion.email.emailaddress") + "\n" + string("distributed.msg") + "\n"
				+ string("zesium.email.emailaddress") + "\nVersion 1.0.0\n", texts);
		press(string("back"));
		assertTrue(ScreenNavigator.current() instanceof CategoryForm);
	}
}
