/*
 * Shows the children of one tree node (the field root) as a selectable list and turns the shared
 * commands into navigation: opening folders, pushing feed, search, manage, help and form screens,
 * or quitting. showNode rebuilds the rows and moves this screen's TreeNodeListener registration
 * from the old root to the new one. That registration lets itemAdded, itemRemoved and itemChanged
 * keep the rows in step with the shown node. Row positions are used directly as child indexes of
 * root, which holds while showAll lets every child through.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * @class BaseList
 */
public abstract class BaseList extends FeedListScreen2 implements
		CommandListener, TreeNodeListener {

	private Logger log = Logger
			.getLogger("net.sysarel.feedreader.lcdui.BaseList");

	/**
	 * Commands are shared static objects matched by identity in commandAction; the numbers are
	 * MIDP priorities, where a lower value marks a more important command.
	 */
	public static Command backCommand = UiHelper.createCommand("back",
			Command.BACK, 5, ' ');

	public static Command openCommand = UiHelper.createCommand("open",
			Command.SCREEN, 10, ' ');

	public static Command addFeedCommand = UiHelper.createCommand("add.feed",
			Command.SCREEN, 15, ' ');

	public static Command addCategoryCommand = UiHelper.createCommand(
			"add.category", Command.SCREEN, 20, ' ');

	public static Command searchCommand = UiHelper.createCommand("search",
			Command.SCREEN, 25, ' ');

	public static Command manageCommand = UiHelper.createCommand("manage",
			Command.SCREEN, 30, ' ');

	public static Command actionsCommand = UiHelper.createCommand("actions",
			Command.SCREEN, 40, ' ');

	public Command loggingCommand = UiHelper.createCommand("logging",
			Command.SCREEN, 160, ' ');

	public static Command helpCommand = UiHelper.createCommand("help",
			Command.SCREEN, 170, ' ');

	public static Command aboutCommand = UiHelper.createCommand("about",
			Command.SCREEN, 180, ' ');

	public static Command exitCommand = UiHelper.createCommand("exit",
			Command.SCREEN, 200, ' ');

	public static Command exitAppCommand = UiHelper.createCommand("exit",
			Command.EXIT, 190, ' ');

	/**
	 * When true every child of the shown node gets a row; when false only folders other than
	 * movingItem do, and row positions no longer equal child indexes.
	 */
	public boolean showAll = true;

	public TreeNode movingItem = null;

	public BaseList(TreeNode root, String title) {
		super(root, title);
	}

	/**
	 * Exit commands shut the application down, back shows the parent node,
	 * select or open shows the selected node.
	 */
	public void commandAction(Command command, Displayable displayable) {

		if (command == exitAppCommand || command == exitCommand) {
			quitApplication();
		} else if (command == backCommand) {
			openIfValid(root.getParent());
		} else if (command == SELECT_COMMAND || command == openCommand) {
			// getSelectedIndex returns -1 when the list has no rows, so open then does nothing.
			if (this.getSelectedIndex() != -1) {
				openSelected();
			}
		} else if (command == actionsCommand) {
			openActions();
		} else if (command == searchCommand) {
			openSearch();
		} else if (command == addFeedCommand) {
			addFeed();
		} else if (command == this.addCategoryCommand) {
			addCategory();
		} else if (command == manageCommand) {
			openManage();
		} else if (command == helpCommand) {
			openHelp();
		}else if (command == loggingCommand) {
            openLog();
        }
        else if (command == aboutCommand) {
            openAbout();
        }
	}

	/**
	 * Shuts the application down.
	 */
	public void quitApplication() {
		((Shutdownable) ScreenNavigator.getMidlet()).quit();
	}

	
	/**
	 * Goes back to parent screen if valid.
	 */
	public void openIfValid(TreeNode parent) {
		// Does nothing at the top of the tree, where the parent is null, or when the parent is a
		// leaf.
		if ((parent != null) && (!parent.isLeaf())) {
			showNode(parent);
		}
	}

	
	/**
     * Pushes the log screen.
     */
    public void openLog() {
		ScreenNavigator.push(FeedListScreen.getInstance());
    }
	
	/**
	 * Shows selected node.
	 * 
	 */
	public void openSelected() {
		// The selected row is used as a child index of root; leaf children are not opened here.
		TreeNode node = root.getChild(this.getSelectedIndex());
		if ((node != null) && (!node.isLeaf())) {
			openItem(node);
		}
	}

	/**
	 * Opens the given node.
	 * 
	 * @param node
	 *            the node to show.
	 */
	public void openItem(TreeNode node) {

		// History, podcast feeds and search results each get their own screen; every other node is
		// shown in place by rebuilding this list.
		if (node instanceof HistoryNode) {
			ScreenNavigator.push(new HistoryList((HistoryNode) ServiceLocator.getHistoryStore().getHistory()));
		} else if (node instanceof PodcastFeed) {
			// Without network permission the tracker start is wrapped in a ConfirmAction, whose
			// yes answer sets the permission flag and then runs the same start for its target
			// node.
			if (StoragePaths.networkAccessAllowed) {
				new TrackerSettings(node.getName(), (PodcastFeed) node)
						.start(false);
			} else {
				ScreenNavigator.push(new ConfirmAction(node) {
					private final BaseList list;
					{
						list = BaseList.this;
					}
					public void execute() {
						new TrackerSettings(((TreeNode) target).getName(),
								(PodcastFeed) target).start(false);
					}
				});
			}
		}else if (node instanceof SearchResultsFolder) {
			ScreenNavigator.push(new SearchResultsList(false));
		} else {
			showNode(node);
		}
	}

	/**
	 * Pushes new MainMenu.
	 * 
	 */
	public void openActions() {
		ScreenNavigator.push(new MainMenu());
	}

	/**
	 * Pushes new Help List.
	 * 
	 */
	public void openHelp() {
		ScreenNavigator.push(new HelpListForm());
	}

	public void openAbout() {
		ScreenNavigator.push(new AboutForm());		
	}
	
	/**
	 * Pushes new FeedEditForm
	 */
	public void addFeed() {
		ScreenNavigator.push(new FeedEditForm(AppConstants.appTitle, root, null));
	}

	/**
	 * Pushes new AddCategoryForm 
	 */
	public void addCategory() {
		ScreenNavigator.push(new AddCategoryForm(AppConstants.appTitle, root,
				null));
	}

	/**
	 * Pushes the manage menu of the selection. Either a
	 * ManageCategoryList or a FeedMenu
	 */
	public void openManage() {
		// A node matching none of the branches below pushes nothing.
		TreeNode node = root.getChild(this.getSelectedIndex());

		// History and search results are checked before FolderNode, so they get the not-applicable
		// alert even if they are also folders.
		if ((node instanceof HistoryNode) || (node instanceof SearchResultsFolder)) {
			ScreenNavigator.push(new InfoAlert(ResourceUtil
					.getString("not.applicable")));
		} else if (node instanceof FolderNode) {
			ScreenNavigator.push(new ManageCategoryList(AppConstants.appTitle,
					(FolderNode) node));
		} else if (node instanceof PodcastFeed) {
			ScreenNavigator.push(new FeedMenu(AppConstants.appTitle, (PodcastFeed) node));
		}
	}

	public void openSearch() {
		ScreenNavigator.push(new SearchForm());
	}
	
	/**
	 * Gets event to insert a new tree node to the root.
	 * 
	 * @param newNode
	 *            the node to add.
	 * @param index
	 *            the index in root to add the node.
	 */
	public void itemAdded(TreeNode newNode, int index) {
		// Only additions to the node currently shown change the rows.
		TreeNode parent = newNode.getParent();

		if (parent != root) {
			// ignore items not in current view
			return;
		}

		// An index of -1 appends: with 4 rows the new row is inserted at position 4.
		this.insert(index == -1 ? this.size() : index, newNode.getName(),
				newNode.getIcon());
	}

	/**
	 * An index at or beyond the row count is ignored.
	 */
	public void itemRemoved(TreeNode node, int index) {
		if (size() > index) {
			delete(index);
		}
	}

	public void itemChanged(TreeNode newNode, int oldIndex) {
		// The row comes from the node's current position in root, not oldIndex; a node not under
		// root (-1) or past the last row is skipped.
		int currentIndex = root.indexOf(newNode);

		if ((currentIndex == -1) || (currentIndex >= size())) {
			return;
		}

		this.set(currentIndex, newNode.getName(), newNode.getIcon());
	}

	/**
	 * The ClassCastException comes from casting each child returned by children() to TreeNode.
	 */
	public void showNode(TreeNode node) throws ClassCastException {
		// Re-showing the current root only refreshes the rows and keeps the existing listener
		// registration.
		boolean replace = (node != root);

		if (replace) {
			root.removeListener(this);
		}

		// When moving up, the row of the folder just left is selected, so the cursor stays where
		// the user came from.
		boolean showingParent = (node == root.getParent());

		Enumeration enumeration = node.children();

		this.deleteAll();

		while (enumeration.hasMoreElements()) {
			TreeNode visibleNode = (TreeNode) enumeration.nextElement();

			if (showAll
					|| ((visibleNode instanceof FolderNode) && (visibleNode != movingItem))) {
				this.append(visibleNode.getName(), visibleNode.getIcon());

				if (showingParent && (visibleNode == root)) {
					this.setSelectedIndex(size() - 1, true);
				}
			}
		}
		// root changes only after the loop because the selection check above compares against the
		// old root.
		root = node;

		if (replace) {
			root.addListener(this);
		}
	}
}
