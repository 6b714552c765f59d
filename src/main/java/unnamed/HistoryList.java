/*
 * Shows the history node's entries as a list and lets the user view them, blank them out or
 * replace them. Rows are appended in the order of history.children(), so every command uses the
 * selected row index directly as the child index. When a FeedEntry is passed in, the list's select
 * action becomes replace, which writes that entry into the highlighted slot through the history
 * store. Delete writes a blank entry instead of removing the slot, which keeps rows and children
 * aligned.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class HistoryList extends List implements CommandListener {

	private Logger log = Logger.getLogger("net.sysarel.feedreader.lcdui.list.HistoryList");
	
	private Image starIcon =  ImageCache.getImage("/resources/yellow-star.png");
	private HistoryNode history;
	
	private static Command replaceCommand = UiHelper.createCommand("replace", Command.ITEM, 120, ' ');
	private static Command viewCommand = UiHelper.createCommand("view", Command.ITEM, 150, ' ');
	private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 200, ' ');
	private static Command deleteCommand = UiHelper.createCommand("delete", Command.ITEM, 160, ' ');
	
	/**
	 * Both stay null unless a selected entry was passed; replace does nothing while they are null.
	 */
	private FeedItem selectedItem = null;
    private FeedEntry selectedEntry = null;
    
    public HistoryList(HistoryNode history) {
    	this(history, null);
    }
    
	public HistoryList(HistoryNode history, FeedEntry selected) {
		super(history.getName(), Choice.IMPLICIT);

		setFitPolicy(Choice.TEXT_WRAP_ON);
		
		UiHelper.setTitleImage(this, history.getIcon());
		
		this.history = history;
		
		if(selected!=null) {
			selectedEntry = selected;
			selectedItem = selectedEntry.getItem();
		}
		
		populate();
	}

	public void commandAction(Command cmd, Displayable displayable) {
		
		if (cmd == backCommand) {
			ScreenNavigator.pop();
		} else if (cmd == replaceCommand) {
			
			int selectedIndex = getSelectedIndex();
			FeedEntry toBeReplaced = null;
			
			if(selectedItem!=null) {
				toBeReplaced = (FeedEntry)history.getChild(selectedIndex);
				// After a successful store replace, the node is re-read from the store and only
				// the changed row is redrawn, titled from the item rather than the entry name.
				if(ServiceLocator.getHistoryStore().replaceEntry(toBeReplaced, selectedEntry)){
					history = (HistoryNode)ServiceLocator.getHistoryStore().getHistory();
					set(selectedIndex, selectedItem.getTitle(), selectedEntry.getIcon());
				}
			}
			
		} else if(cmd == viewCommand) {
			int selectedIndex = getSelectedIndex();
			FeedEntry entry = (FeedEntry)history.getChild(selectedIndex);
			ScreenNavigator.push(new FeedItemForm(entry, false));
		} else if(cmd == deleteCommand) {
			int selectedIndex = getSelectedIndex();
			
			FeedEntry entry = (FeedEntry)history.getChild(selectedIndex);
			
			// The blank entry takes the deleted entry's place, so the list keeps the same number
			// of rows.
			FeedEntry blank = TreeFactory.createEmptyEntry(entry);
			
			if(ServiceLocator.getHistoryStore().replaceEntry(entry, blank)){
				history = (HistoryNode)ServiceLocator.getHistoryStore().getHistory();
				set(selectedIndex, blank.getName(), blank.getIcon());
			}
		}
    }
    
    private void populate() {
		boolean empty = true;
    	Enumeration e = history.children();
    	
    	FeedEntry entry = null;
    	
    	deleteAll();
    	
        while (e.hasMoreElements()) {
            entry = (FeedEntry)e.nextElement();
            
            // The list counts as empty when every entry's item is TreeFactory.EMPTY_ENTRY,
            // including a node with no children; then view and delete are not offered.
            if(entry.getItem()!=TreeFactory.EMPTY_ENTRY) empty = false;

    		append(entry.getName(), starIcon);
        }
        
        addCommand(backCommand);
        
        Command selectCommand = viewCommand;
        
        // setSelectCommand also adds the command to the list, so replace needs no separate
        // addCommand.
        if(selectedEntry!=null) selectCommand = replaceCommand; 
	        
        if(!empty){
	        addCommand(viewCommand);
	        addCommand(deleteCommand);
        }
        
		setSelectCommand(selectCommand);

		setCommandListener(this);
	}
}
