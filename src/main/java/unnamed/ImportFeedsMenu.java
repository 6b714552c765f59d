/*
 * Lets the user browse a file tree and import a chosen OPML file into the feed tree. The select
 * command resolves the highlighted row to a child of the node being shown, and handleItem acts on
 * its type. The up entry moves to the parent, a FileNode is shown in place, and an OpmlNode starts
 * a download into the root of the feed store.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class ImportFeedsMenu extends FeedListScreen2
    implements CommandListener {
  private Logger log = Logger.getLogger(
      "net.sysarel.tree.fs.FileSystem");

  private static Command importCommand = UiHelper.createCommand("import",
      Command.OK, 20, ' ');
  private static Command cancelCommand = UiHelper.createCommand("cancel",
      Command.BACK, 10, ' ');

  public HelpListForm selectedItem = null;

  public ImportFeedsMenu(TreeNode node) {
    super(node, ResourceUtil.getString("import.feeds.local"));

    this.root = node;
    addCommand(cancelCommand);
    setSelectCommand(importCommand);
    setCommandListener(this);
    UiHelper.setTitleImage(this, ImageCache.getImage("/resources/icon.png"));
    showNode(this.root);

  }

  public void commandAction(Command command, Displayable display) {
    if (command == cancelCommand) {
      close();
    } else if (command == importCommand) {
      // The selected row index is used directly as a child index of root, so the rows must follow
      // the node's child order.
      handleItem(root.getChild(getSelectedIndex()));
    }
  }

  private void close() {
    ScreenNavigator.pop();
  }

  private void handleItem(final TreeNode item) {
    if (item instanceof UpFolder) {
      showParent(root);
    } else if (item instanceof FileNode) {
      showNode(item);
    } else if (item instanceof OpmlNode) {
      // An import starts only while this menu is the current screen, so a select that arrives
      // after the user has navigated away is ignored.
      if (ScreenNavigator.current() != this) {
        return;
      }
      ContentManager manager = ServiceLocator.getFeeds();
      FolderNode parent = (FolderNode) manager.getRoot();
      // Imported feeds go under the root folder of the feed content manager, not under the node
      // being browsed.
      new Downloader().download(parent, ((OpmlNode) item).buildPath());
    } else {
      ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("not.applicable")));
    }

  }

  private void showParent(final TreeNode folder) {
    final TreeNode parent = folder.getParent();
    // At the top of the tree there is no parent, and the current listing stays as it is.
    if (parent != null) {
      showNode(folder.getParent());
    }
  }

}
