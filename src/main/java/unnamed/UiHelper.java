/*
 * Builds LCDUI commands labelled with the resource string for the given key, passing type and
 * priority straight through.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class UiHelper {
	
	public static final Command createCommand(String strId, int type, int priority, char id) {
		return new Command(ResourceUtil.getString(strId), type, priority);
	}
	
	public static final void setTitleImage(Displayable display, Image image) {
	}

}
