/*
 * Implicit list screen built from a fixed array of menu entries. Selecting a row runs that entry's
 * execute, and back pops the screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenu2 extends List implements CommandListener {
	   
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');

    /**
     * Entries are created once in the static block and shared by all instances; the array size
     * must equal the number of entries filled in.
     */
    private static MenuEntry[] menuItems = new MenuEntry[5];
    	
    static {
    	int i = 0;
    	menuItems[i++] = new FontSizeMenuItem();
		menuItems[i++] = new TickerItem();
		menuItems[i++] = new MailMenuItem();
		menuItems[i++] = new FeedsMenuItem();
        menuItems[i++] = new ExitItem();
    }
	/**
	 * liste mit menuitems 
	 */
	public MainMenu2(String title) {		
		super(title, List.IMPLICIT);
		addCommand(backCommand);
		populateMenu();
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
        if(c == backCommand) {
        	ScreenNavigator.pop();        
        } else if (c == List.SELECT_COMMAND) {
        	// The row index equals the array index because populateMenu appends entries in array
        	// order.
        	menuItems[getSelectedIndex()].execute();
        }
    }
	
	private void populateMenu()  {
        for (int i = 0; i < menuItems.length; i++) {
            append(menuItems[i].label, menuItems[i].icon);
        }
	}
	   
}
