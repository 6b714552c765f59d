package unnamed;

import javax.microedition.lcdui.Image;

/** Menu entries. */
public abstract class MenuEntry {

	/** The label. */
	public String label;

	/** The icon. */
	public Image icon;

	/**
	 * Subclasses supply the menu label and icon. They override execute() to act.
	 */
	public MenuEntry(String label, Image icon) {
		this.label = label;
		this.icon = icon;
	}

	/** Execute the action. */
	public void execute() {
		// Default action: shows a not-implemented alert in place of the current screen.
		ScreenNavigator.replace(new InfoAlert(ResourceUtil
				.getString("not.implemented")));
	}
}
