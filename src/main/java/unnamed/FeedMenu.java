/*
 * Offers four actions for one podcast feed in an implicit list and hands the chosen one to a new
 * screen. The constructor appends the entries in a fixed order, and commandAction maps the
 * selected index back to that order, so adding or reordering an entry means changing both places.
 * Each action swaps in its screen through ScreenNavigator.replace, while back pops the navigator.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class FeedMenu extends List implements CommandListener {
	
	/**
	 * Static, so every menu instance shares it; commandAction matches it by identity.
	 */
	private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 60, ' ');	
	
	private PodcastFeed feed;
	
	public FeedMenu(String label, PodcastFeed feed) {
		
		super(ResourceUtil.getString("manage.feed"), List.IMPLICIT); // no use of the label...
		
		this.feed = feed;
		
		addCommand(backCommand);
		
		setCommandListener(this);
		
		append(ResourceUtil.getString("edit"), ResourceUtil.createImage("/resources/edit.png"));
		
		append(ResourceUtil.getString("delete"), ResourceUtil.createImage("/resources/delete.png"));
		
		append(ResourceUtil.getString("move"), ResourceUtil.createImage("/resources/move.png"));
		
		append(ResourceUtil.getString("send.content"), ResourceUtil.createImage("/resources/send.png"));
		
	}
	
	public void commandAction(Command command, Displayable disp) {
		
		// In an implicit list, choosing an entry delivers List.SELECT_COMMAND. Indices 0 to 3
		// follow the append order in the constructor, e.g. index 2 is the third entry and opens
		// the move screen.
		if (command == SELECT_COMMAND) {
			
			int selectedIndex = getSelectedIndex();
			
			if (selectedIndex == 0) {
				
				openEditor();
			
			} else if (selectedIndex == 1) {
				
				confirmDelete();
			
			} else if (selectedIndex == 2) {
				
				openMove();
			
			} else if (selectedIndex == 3) {
				
				sendContent();
			
			}
					
		} else if (command == backCommand) {
			
			ScreenNavigator.pop();
		
		}
		
	}
	
	private void openMove() {
		
		ScreenNavigator.replace(new MoveNotificationForm(feed));
		
	}	
	
	/**
	 * Confirm deletion.
	 */
	private void confirmDelete() {
		
		ScreenNavigator.replace(new DeleteConfirm(feed));
	
	}
	
	private void openEditor() {
		
		ScreenNavigator.replace(new FeedEditForm(AppConstants.appTitle,  feed.getParent(), feed));
		
	}	
	
	
	private void sendContent() {
		
		ScreenNavigator.replace(new ShareMenu(ResourceUtil.getString("send.content"), feed));
		
	}		
	
}
