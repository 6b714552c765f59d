/*
 * Keeps one queue of application errors and shows them one at a time on a single shared form.
 * addError queues an error and displays it at once only when the queue was empty. commandAction
 * drops the shown error and either advances to the oldest remaining one or leaves the screen.
 * updateCommands offers next while more than one error is queued and back when only one is left.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class ErrorForm
    extends Form
    implements CommandListener {

  private Logger log = Logger.getLogger(getClass().getName());

  private static ErrorForm instance = null;

  private Vector errors = null;
  private AppError currentError = null;
  private int textLayout = Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_BEFORE;

  private static Command backCommand = UiHelper.createCommand("back",
      Command.BACK, 10, ' ');
  private static Command nextCommand = UiHelper.createCommand("next",
      Command.SCREEN, 5, ' ');

  private StringItem messageItem;

  private ErrorForm() {
    super(ResourceUtil.getString("error"));
    errors = new Vector();
    this.messageItem = ItemFactory.createStringItem("",
                                                    "",
                                                    textLayout,
                                                    Font.STYLE_PLAIN,
                                                    Font.SIZE_MEDIUM);

    // A spacer one third of the form's height pushes the message toward the middle of the screen.
    this.append(new Spacer(this.getWidth(), this.getHeight() / 3));
    this.append(messageItem);

    setCommandListener(this);
  }

  public static ErrorForm getInstance() {
    if (instance == null) {
      instance = new ErrorForm();
    }
    return instance;
  }

  public void addError(AppError error) {
    errors.addElement(error);
    // Later errors wait in the queue; only the first one is displayed immediately.
    if (errors.size() == 1) {
      currentError = error;
      showError(currentError);
    }
    updateCommands();
  }

  public void commandAction(Command command, Displayable displayable) {
    // Any command, next or back, first removes the displayed error from the queue.
    if (currentError != null) {
      errors.removeElement(currentError);
    }
    if (command == nextCommand) {
      if (errors.size() > 0) {
        // move on to the oldest error still queued
        currentError = (AppError) errors.firstElement();
        updateCommands();
        showError(currentError);
      }
    } else if (command == backCommand) {
      ScreenNavigator.pop();
    }

  }

  private void showError(AppError error) {
    messageItem.setText(error.getLocalizedMessage());
  }

  /**
   * With exactly one error queued the user can only go back; with more, next replaces back, so the
   * queue is worked through before the form can be left.
   */
  private void updateCommands() {
    if (errors.size() == 1) {
      addCommand(backCommand);
      removeCommand(nextCommand);
    } else {
      addCommand(nextCommand);
      removeCommand(backCommand);
    }
  }

}
