/*
 * Settings screen with a yes/no choice for the ticker. The constructor preselects the stored
 * value. Confirm saves the choice, applies it through TrackerSettings and pops the screen, while
 * back pops without saving anything.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class TickerForm extends Form implements CommandListener {
	
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.form.TickerForm");	
	
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');

    private static Command confirmCommand = UiHelper.createCommand("confirm", Command.ITEM, 20, ' ');

    private ChoiceGroup choice;	
	
	private Spacer topSpacer = new Spacer(getWidth(), 3);
	
	private Spacer bottomSpacer = new Spacer(getWidth(), 5);
	
	public TickerForm(String title) {
		super(title);
        
        StringItem description = ItemFactory.createStringItem("", ResourceUtil.getString("ticker.desc"), 
        		Item.LAYOUT_NEWLINE_AFTER, Font.STYLE_PLAIN, 
                Font.SIZE_MEDIUM);		
		
		choice = new ChoiceGroup("", Choice.EXCLUSIVE);
		
		// Items appear in this order: spacer, description, spacer, then the choice; the commands
		// sit apart from the items.
		append(topSpacer);
		append(description);
		
		choice.append(ResourceUtil.getString("yes"), null);
		choice.append(ResourceUtil.getString("no"), null);
		addCommand(backCommand);
		addCommand(confirmCommand);
		append(bottomSpacer);
		append(choice);
		
		loadTickerSetting();
		
		setCommandListener(this);
	}
	
	private void loadTickerSetting() {
		// A missing setting counts as disabled, so "no" is preselected the first time.
		Boolean value = ServiceLocator.getSettings().getBoolean("!&@7t!cker_");
		boolean enabled = false;
		if (value != null) {
			enabled = value.booleanValue();
		}
		if (enabled) {
			// Index 0 is "yes" and index 1 is "no", following the append order in the constructor.
			choice.setSelectedIndex(0, true);
		} else {
			choice.setSelectedIndex(1, true);
		}
	}
	
    public void commandAction(Command c, Displayable d) {
        if (c == confirmCommand) {
        	// The same key is written that loadTickerSetting reads, so the saved choice is
        	// preselected the next time the form opens.
        	boolean enabled = choice.getSelectedIndex() == 0;
        	ServiceLocator.getSettings().setBoolean("!&@7t!cker_", enabled);
        	TrackerSettings.setTickerEnabled(enabled);
    		ScreenNavigator.pop();   
    	
    	} else if (c == backCommand) {
    		ScreenNavigator.pop();  
    	}
    }	
}
