/*
 * Asks the user to confirm deleting a tree node, quoting its name in the message. Yes removes the
 * node from the feeds service and pops the screen. No only pops the screen.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

public class DeleteConfirm extends ConfirmAlert {
	
	private TreeNode target;
	
	public DeleteConfirm(TreeNode target) {
		
		super(ResourceUtil.getString("confirm"), 
				ResourceUtil.getString("delete.notification") + " \"" + target.getName() + "\". " + ResourceUtil.getString("are.you.sure"), 
				null, AlertType.CONFIRMATION, "yes", "no");
		
		this.target = target;
	}

	public void onYes() {
		ServiceLocator.getFeeds().remove(target);
		ScreenNavigator.pop();	
	}


	public void onNo() {
		ScreenNavigator.pop();
		
	}

}
