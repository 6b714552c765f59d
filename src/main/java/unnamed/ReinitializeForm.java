/*
 * Asks the user to confirm clearing the application's stores; on confirm it swaps itself for a
 * ProgressForm, deletes the stores and starts an InitTask. When the task delivers a
 * DisplayableHolder, the whole navigation stack is cleared and that displayable becomes the only
 * screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

/**
 * @class ReinitializeForm
 */
public class ReinitializeForm extends Form implements CommandListener,
		FeedTaskListener {

	private Logger log = Logger
			.getLogger("net.sysarel.feedreader.lcdui.form.ReinitializeForm");

	private static Command backCommand = UiHelper.createCommand("back",
			Command.BACK, 10, ' ');

	private static Command confirmCommand = UiHelper.createCommand("confirm",
			Command.ITEM, 20, ' ');

	private StringItem statusItem;

	private int textLayout = Item.LAYOUT_NEWLINE_BEFORE;

	private Spacer spacer = new Spacer(getWidth(), 3);

	public ReinitializeForm(String title) {
		super(title);
		statusItem = ItemFactory.createStringItem("", ResourceUtil
				.getString("clear.application.storage"), textLayout, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		addCommand(backCommand);
		addCommand(confirmCommand);

		append(spacer);
		append(statusItem);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == confirmCommand) {
			// Only acts while this form is on top, so a second confirm after the progress form is
			// shown starts nothing.
			if (ScreenNavigator.current() instanceof ReinitializeForm) {
				ProgressForm progress = new ProgressForm();
				progress.setListener(this);
				ScreenNavigator.replace(progress);
				clearStorage();
			}
		} else if (command == backCommand) {
			ScreenNavigator.pop();
		}
	}

	private boolean clearStorage() {
		try {
			// Stores are deleted before the InitTask starts; an exception from either step is
			// swallowed and leaves the progress form showing.
			ServiceLocator.deleteStores();
            InitTask task = new InitTask();
			task.addListener(this);
			task.start();

		} catch (Exception e) {
		}

		return false;
	}

	public void onResult(Event event, Item2 item) {


		if (item instanceof DisplayableHolder) {
			DisplayableHolder holder = (DisplayableHolder) item;
			// Clearing first removes the progress form and earlier screens before the new one is
			// pushed.
			ScreenNavigator.clear();
			ScreenNavigator.push(holder.getDisplayable());
		} else if (item instanceof DefaultNode) {
		}
	}

}
