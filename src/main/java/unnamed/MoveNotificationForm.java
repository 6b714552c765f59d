package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

/**
 * Displays a message the user opted to move a feed.  It then tells him to take a moment to
 * hunt through his browsing history for his new location.
 */
public class MoveNotificationForm extends Form implements CommandListener {

    /** The item that is being moved. */
    private TreeNode entry;

    /** the cancel button */
    private Command cancelCommand = UiHelper.createCommand("cancel", Command.BACK, 30, ' ');
    /** goes on to choosing the new location */
    private Command nextCommand = UiHelper.createCommand("next", Command.OK, 20, ' ');

    /** a header explaining to the user what his next step is. */
    private StringItem headerItem;

    /** the entry name */
    private StringItem entryItem;

    /** an alert to the user that he may need to search for his new location. */
    private StringItem footerItem;

    /**
     * Constructor
     *
     * @param toBeMoved Entry that the user will be moving.
     */
    public MoveNotificationForm(TreeNode toBeMoved) {
        // This notice is the first step of a move; "next" continues to a browser where the new
        // location is chosen.
        super(AppConstants.appTitle);
        // The entry is kept only to be handed to the browser.
        entry = toBeMoved;
        headerItem = ItemFactory.createPlainItem(ResourceUtil.getString("move.notification.1"));
        // toBeMoved must not be null, because its name is read here.
        entryItem = ItemFactory.createHeading(toBeMoved.getName());
        footerItem = ItemFactory.createPlainItem(ResourceUtil.getString("move.notification.2"));

        // Spacers of 3, 3 and 5 pixels separate the header, the entry name and the footer.
        this.append(new Spacer(this.getWidth(), 3));
        this.append(headerItem);
        this.append(new Spacer(this.getWidth(), 3));
        this.append(entryItem);
        this.append(new Spacer(this.getWidth(), 5));
        this.append(footerItem);

        this.addCommand(cancelCommand);
        this.addCommand(nextCommand);
        this.setCommandListener(this);
    }


	/**
	 *
	 *   Called if a command button was pressed.
	 *   Cancel returns to the previous screen; next opens a browser for the new location.
	 *
	 * @param item  Item represented by the ItemField.
	 * @param disp  Displayable screen that the command is on.
	 */
	public void commandAction(final Command item, final Displayable disp) {
		// The commands are per-instance fields and are matched by identity.
		if (item == cancelCommand) {
			ScreenNavigator.pop();
		} else if (item == nextCommand) {
			// The browser always starts at the root of all feeds, whatever folder the entry is in.
			ScreenNavigator.replace(
			new MoveBrowser(ServiceLocator.getFeeds().getRoot(),entry,AppConstants.appTitle));
		}
	}
}
