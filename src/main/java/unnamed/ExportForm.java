/*
 * Lets the user name an OPML file under the fixed storage root and export the whole feed tree to
 * it. The export command replaces this form with a ProgressForm, starts an OpmlWriter on the feeds
 * root and keeps the handle that start returns. The writer reports back through onResult, which
 * chooses by the result object's type to cancel and close, or to show a success or failure alert.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

public class ExportForm
  extends Form
  implements CommandListener, FeedTaskListener {
    private Command backCommand;
    private Command exportCommand;
    
    private Spacer spacer;

    public TextField urlField = null;
    public TextField fileNameField = null;
    
    public Object exportThread = null;
    
   

    public ExportForm() {
        super(ResourceUtil.getString("export.feeds"));
        // In MIDP a lower priority value ranks higher, so export (20) comes before back (30).
        backCommand = UiHelper.createCommand("back", Command.BACK, 30 /* Priority. */, ' ');
        exportCommand = UiHelper.createCommand("export", Command.OK, 20 /* Priority. */, ' ');
        
        spacer = new Spacer(getWidth(), 3);

        urlField = ItemFactory.createTextField(ResourceUtil.getString("export.file.url"), StoragePaths.getRootPath(), Item.LAYOUT_NEWLINE_AFTER, 128, TextField.UNEDITABLE);
        
        fileNameField = ItemFactory.createTextField(ResourceUtil.getString("file.name"), AppConstants.opmlFileName, Item.LAYOUT_NEWLINE_AFTER, 128, TextField.ANY);
        
        addCommand(backCommand);
        addCommand(exportCommand);
        
        setCommandListener(this);
        
        append(urlField);
        append(spacer);
        append(fileNameField);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            // Commands act only while this form is the top screen.
            if (ScreenNavigator.current() == this) {
            	
                ScreenNavigator.pop();
            }
        }
        else if (command == exportCommand) {
            if (ScreenNavigator.current() == this) {
                
                ProgressForm form = new ProgressForm();
                form.setListener(this);
                ScreenNavigator.replace(form);
                
            	// The typed file name is appended without any check, so an empty field exports to
            	// the root URL itself.
            	OpmlWriter task = new OpmlWriter(ServiceLocator.getFeeds().getRoot(), StoragePaths.getRootUrl() + fileNameField.getString());
                task.addListener(this);
                // The handle is kept so that onResult can unregister it from ThreadRegistry.
                exportThread = task.start();
            }
        }
    }
/************************************************************************************************************************/
/**                                                  IMPLEMENTATIONS                                                    */
/************************************************************************************************************************/ 
    public void onResult(Event event, Item2 action)
    {
    	// Results are ignored unless a ProgressForm is the current screen.
    	if(ScreenNavigator.current() instanceof ProgressForm)
    	{
    		// A DefaultNode result unregisters the export thread, if one was started, and pops the
    		// progress screen.
    		if( action instanceof DefaultNode)
            {
            		if(exportThread != null)
            		ThreadRegistry.unregister(exportThread);
            		
            		ScreenNavigator.pop();
            }
            else if (action instanceof DefaultItem)
            {
            	// A DefaultItem result counts as success and an ActionNoop as failure. Each
            	// replaces the progress screen with an alert; any other result type leaves the
            	// progress screen showing.
            	ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString("completed.successfuly")));
            	
            }
            else if (action instanceof ActionNoop)
            {
            	ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString("action.failed")));
            	
            }
    	}
    	
    }
}
