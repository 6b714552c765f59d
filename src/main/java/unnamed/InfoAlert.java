/*
 * Info alert with a FOREVER timeout, so it stays until dismissed. Its single OK command is static
 * and shared by every instance; any command pops the screen navigator.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class InfoAlert extends Alert implements CommandListener {

	private static Command okCommand = UiHelper.createCommand("ok", Command.BACK, 200, ' ');

	public InfoAlert(String text) {
		super(ResourceUtil.getString("info"), text, null, AlertType.INFO);
		addCommand(okCommand);
		setCommandListener(this);
		setTimeout(Alert.FOREVER);
	}

	public void commandAction(Command c, Displayable d) {
		ScreenNavigator.pop();
	}
}
