/*
 * Offers ways to share a tree item as an implicit list: email is always listed, and SMS is added
 * only when SmsSendForm.canSend accepts the item. Selecting a row replaces this menu with the
 * matching send form.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ShareMenu
    extends List
    implements CommandListener {

  private static Command backCommand =
      UiHelper.createCommand("back", Command.BACK, 60, ' ');
  private TreeNode item;

  public ShareMenu(String title, TreeNode item) {
    super(title, Choice.IMPLICIT);
    this.item = item;
    this.addCommand(backCommand);
    this.setCommandListener(this);

    this.append(ResourceUtil.getString("send.by.email"),
                ResourceUtil.createImage("/resources/send-mail.png"));
    if (SmsSendForm.canSend(item)) {
      this.append(ResourceUtil.getString("send.by.sms"),
                  ResourceUtil.createImage("/resources/send-sms.png"));
    }
  }

  public void commandAction(Command command, Displayable displayable) {
    // In an implicit list, choosing an entry arrives as SELECT_COMMAND.
    if (command == SELECT_COMMAND) {
      // Row 0 is always email; row 1 exists only when the SMS entry was appended, so append order
      // fixes these indexes.
      int index = this.getSelectedIndex();
      if (index == 0) {
        shareByEmail();
      } else if (index == 1) {
        shareBySms();
      }

    } else if (command == backCommand) {
      ScreenNavigator.pop();
    }
  }

  private void shareBySms() {
    ScreenNavigator.replace(new SmsSendForm(ResourceUtil.getString("mobile"),
                                            this.item));

  }

  private void shareByEmail() {
    ScreenNavigator.replace(new SendMailForm(ResourceUtil.getString("mail"),
                                             this.item));
  }

}
