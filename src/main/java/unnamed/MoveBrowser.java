/*
 * Lets the user pick a destination folder for a node: only folders other than the moving node are
 * listed, and Move here moves the node into the folder shown. It reuses BaseList's filtered
 * showNode but drops the tree listener that method registers. It also sets the title from the node
 * and offers Back only below the top.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * @class MoveBrowser
 */
public class MoveBrowser extends BaseList {
	private TreeNode source;

	public Command moveHereCommand = UiHelper.createCommand("move.here",
			Command.OK, 30, ' ');

	public Command cancelCommand = UiHelper.createCommand("cancel",
			Command.BACK, 20, ' ');

	public MoveBrowser(TreeNode root, TreeNode source, String title) {
		super(root, title);
		// movingItem and showAll are set before the first showNode so the filter already applies
		// to the initial rows.
		this.movingItem = source;
		showAll = false;
		this.showNode(root);

		this.source = source;

		addCommand(moveHereCommand);
		addCommand(cancelCommand);

		setCommandListener(this);
	}

	public void showNode(TreeNode node) {
		UiHelper.setTitleImage(this, node.getIcon());

		this.setTitle(node.getName());

		super.showNode(node);

		// The browser stays unregistered from tree events, so its rows are not updated while it is
		// open.
		root.removeListener(this);
		this.updateBackCommand(root);
	}

	/**
	 * Shows selected node.
	 * 
	 */
	public void openSelected() {

		Enumeration enumeration = root.children();
		int currentPos = this.getSelectedIndex();
		if (currentPos == -1) {
			// no folder shown: the hidden moving item or a feed is not opened
			return;
		}

		// Maps the selected row back to a child index by counting only rows that pass the filter;
		// children feed, folder A, moving node, folder B with row 1 selected give index 3, folder
		// B.
		int index = -1;
		int counter = -1;

		TreeNode visibleNode;

		while (enumeration.hasMoreElements()) {
			visibleNode = (TreeNode) enumeration.nextElement();

			index++;
			if (showAll
					|| ((visibleNode instanceof FolderNode) && (visibleNode != movingItem))) {
				counter++;
			} else {
				continue;
			}
			if (counter == currentPos) {
				break;
			}
		}

		TreeNode node = root.getChild(index);
		if ((node != null) && (!node.isLeaf())) {
			openItem(node);
		}
	}

	/**
	 * Back shows the parent node, move here moves the source into the current
	 * node, cancel closes the browser.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (command == BaseList.backCommand) {
			showNode(this.root.getParent());
		} else if (command == moveHereCommand) {
			// Moves the source into the folder currently shown, then closes the browser.
			ServiceLocator.getFeeds().move(this.root, source);
			ScreenNavigator.pop();
		} else if (command == SELECT_COMMAND) {
			openSelected();
		} else if (command == cancelCommand) {
			ScreenNavigator.pop();
		}

	}

	private void updateBackCommand(TreeNode node) {
		if (node.getParent() == null) {
			removeCommand(BaseList.backCommand);
		} else {
			addCommand(BaseList.backCommand);
		}

	}

}
