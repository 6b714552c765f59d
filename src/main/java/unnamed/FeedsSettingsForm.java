/*
 * Edits two numeric feed settings: a maximum number of headlines and a modified-since limit in
 * days. An empty field stands for the value -1. loadSettings fills the fields from Settings when
 * the form is built. Confirm writes both values back and pops the screen; back pops without
 * saving.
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
import javax.microedition.lcdui.TextField;

public class FeedsSettingsForm extends Form
implements CommandListener
{
    
    private Logger log = Logger.getLogger("net.sysarel.feedreader.lcdui.form.FeedsForm");
    
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');
    private static Command confirmCommand = UiHelper.createCommand("confirm", Command.ITEM, 20, ' ');
    
    private TextField maxHeadlinesField;
    private TextField modifySinceField;
    
    private StringItem hintItem;
    private int itemLayout;
    
    private Spacer topSpacer;
    private Spacer middleSpacer;
    private Spacer bottomSpacer;
    
    
    private Settings settings;

/************************************************************************************************************************/
/**                                                       CONSTRUCTORS                                                  */
/************************************************************************************************************************/       
    
    public FeedsSettingsForm(String title)
    {
        super(title);
        
        itemLayout = Item.LAYOUT_NEWLINE_BEFORE;
        topSpacer = new Spacer(getWidth(), 3);
        middleSpacer = new Spacer(getWidth(), 5);
        bottomSpacer = new Spacer(getWidth(), 3);
        

        //Creating items
        
        String hintText = "(*) " + ResourceUtil.getString("leave.empty");
        
        // Both captions end with "*", which the hint line explains using the leave.empty text.
        String headCaption = ResourceUtil.getString("max.number.of.headlines") + " " + "*";
        String modifiedCaption = ResourceUtil.getString("modify.since") + " (" + ResourceUtil.getString("number.of.days") + ") " + "*";
        
        //initilalizing fields
        maxHeadlinesField = ItemFactory.createTextField(headCaption, "", itemLayout, 5, TextField.NUMERIC);
        modifySinceField  = ItemFactory.createTextField(modifiedCaption, "", itemLayout, 5, TextField.NUMERIC);
        
        hintItem = ItemFactory.createStringItem("", hintText, itemLayout, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        
        addCommand(backCommand);
        addCommand(confirmCommand);

        append(topSpacer);
        append(maxHeadlinesField);
        
        append(middleSpacer);
        append(modifySinceField);
        append(bottomSpacer);
        append(hintItem);
        
        loadSettings();
        
        setCommandListener(this);
    }

    private void loadSettings()
    {
    	settings = ServiceLocator.getSettings();
    	
    	// A null result leaves the field at its empty initial text.
    	Integer feedsNumber = settings.getInt("%^&feedsNumber*&@!");
    	if(feedsNumber != null)
    	{
    		// The stored -1 is compared through its string form and shown as an empty field; any
    		// other number is shown as typed.
    		if(feedsNumber.toString().equals("-1"))
    			maxHeadlinesField.setString("");
    		else
    			maxHeadlinesField.setString(feedsNumber.toString());
    	}
    	
    	Integer modifySince = settings.getInt("&WHSSmodifiedSince*@");
    	if(modifySince != null)
    	{
    		if(modifySince.toString().equals("-1"))
    			modifySinceField.setString("");
    		else
    			modifySinceField.setString(modifySince.toString());
    	}
    }
    
/************************************************************************************************************************/
/**                                                      COMMAND ACTIONS                                                 */
/************************************************************************************************************************/     
    
    public void commandAction(Command c, Displayable d)
    {
        if(c == confirmCommand)
        {
        	// Settings are fetched again rather than reusing the instance from loadSettings.
        	settings = ServiceLocator.getSettings();
        	
        	String feedsNumber = maxHeadlinesField.getString();
        	// An empty field is stored as -1, so "" becomes -1 and "25" becomes 25.
        	if(feedsNumber.equals(""))
        		feedsNumber = "-1";
        	
        	settings.setInt("%^&feedsNumber*&@!", Integer.valueOf(feedsNumber).intValue());
        	
        	String modifiedSince = modifySinceField.getString();
        	if(modifiedSince.equals(""))
        		modifiedSince = "-1";
        	
        	
        	settings.setInt("&WHSSmodifiedSince*@", Integer.valueOf(modifiedSince).intValue());
        	// The screen closes only after both values are stored.
        	ScreenNavigator.pop();
        }
        else if(c == backCommand)
        {
        	ScreenNavigator.pop();
        }

    }
}
