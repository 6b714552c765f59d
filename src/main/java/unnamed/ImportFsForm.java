/*
 * Shows a short explanation before a local feed import and offers cancel or next. Cancel pops this
 * screen; next replaces it with an ImportFeedsMenu that starts browsing from the FeedTreeRoot
 * instance.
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

public class ImportFsForm
    extends Form
    implements CommandListener {
  private TreeNode parent;
  private StringItem descriptionItem = null;
  private Command cancelCommand = UiHelper.createCommand("cancel",
      Command.BACK, 10, ' ');
  private Command nextCommand = UiHelper.createCommand("next", Command.OK, 20,
      ' ');

  public ImportFsForm(TreeNode parent) {
    super(ResourceUtil.getString("import.feeds.local"));
    this.parent = parent;

    buildUi();
  }

  private void buildUi() {
    // The description is small plain text with a line break after it, framed by two 3-pixel
    // spacers.
    this.descriptionItem = ItemFactory.createStringItem("",
        ResourceUtil.getString("import.fs.desc"), Item.LAYOUT_NEWLINE_AFTER, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    append(new Spacer(getWidth(), 3));
    append(descriptionItem);
    append(new Spacer(getWidth(), 3));
    addCommand(cancelCommand);
    addCommand(nextCommand);
    setCommandListener(this);
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == cancelCommand) {
      close();
    } else if (command == nextCommand) {
      // Next swaps this screen for the import menu rather than stacking a new one on top of it.
      ScreenNavigator.replace(new ImportFeedsMenu(FeedTreeRoot.getInstance()));
    }
  }

  private void close() {
    ScreenNavigator.pop();
  }

}
