/*
 * Shows a yes/no alert that stays up until the user picks a command, then hands the choice to
 * subclasses through onYes or onNo. Both constructors build the same two commands through
 * setupCommands, make the alert its own command listener and set an endless timeout.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public abstract class ConfirmAlert extends Alert implements CommandListener {

    private Command yesCommand = null;
    private Command noCommand = null;
    public String payload = null;
    
    public ConfirmAlert (String title, String body, Image icon, AlertType type) {
        super(title, body, icon, type);
        setupCommands(null, null);
      // With FOREVER the alert never times out, so it is dismissed only through one of its two
      // commands.
      setTimeout(Alert.FOREVER);
    }

    public ConfirmAlert(String title,
                        String body,
                        Image icon,
                        AlertType type,
                        String yes,
                        String no){
        super(title, body, icon, type);
        setupCommands(yes, no);
      setTimeout(Alert.FOREVER);
    }

    private void setupCommands(String yes, String no){
        // A null label falls back to "yes" or "no", which is how the short constructor gets its
        // labels.
        if(no == null){
            no = "no";
        }
        if(yes == null){
            yes = "yes";
        }
        yesCommand =  UiHelper.createCommand(yes, Command.OK, 1, ' ');
        noCommand = UiHelper.createCommand(no, Command.BACK, 1,  ' ');
        this.addCommand(noCommand);
        this.addCommand(yesCommand);
        this.setCommandListener(this);
    }
    
    /**
     * Compares by reference against the two commands this instance created; any other command is
     * ignored.
     */
    public void commandAction(Command command, Displayable displayable) {
        if(command == noCommand){
            onNo();
        }
        else if(command == yesCommand){            
            onYes();
        }
    }

    public abstract void onYes();
    public abstract void onNo();


}
