/*
 * Top-level menu built from a fixed, static list of MenuEntry objects. The static block sets the
 * order once per class load; populate appends the label and icon of each entry in that order, so
 * the selected row index is also the index into menuItems. Selecting a row runs that entry's
 * execute, and back pops this screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener {

    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');
    /**
     * Static, so every MainMenu instance shows and executes the same MenuEntry objects.
     */
    private static Vector menuItems = new Vector();

    static {
        menuItems.addElement(new SearchMenuItem());
        menuItems.addElement(new ImportFileAction());
        // Null is passed for the last two constructor arguments.
        menuItems.addElement(new ImportFeedMenuItem(ResourceUtil.getString("import.feeds.internet"), null, null));
        menuItems.addElement(new ExportFeedsItem());
        menuItems.addElement(new SettingsMenuItem());
    }

    public MainMenu() {
        super(AppConstants.appTitle, List.IMPLICIT);
        setFitPolicy(Choice.TEXT_WRAP_ON);
        addCommand(backCommand);

        populate();
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable s) {
        if (command == backCommand) {
            ScreenNavigator.pop();
        } else if (command == SELECT_COMMAND) {
            ((MenuEntry) menuItems.elementAt(this.getSelectedIndex())).execute();
        }
    }

    private void populate() {
        for (int i = 0; i < menuItems.size(); i++) {
            MenuEntry entry = (MenuEntry) menuItems.elementAt(i);
            // Appending in vector order keeps row i matched to menuItems element i, which
            // commandAction depends on.
            this.append(entry.label, entry.icon);
        }
    }
}
