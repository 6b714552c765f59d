/*
 * Menu entry showing the reinitialize label and icon; executing it replaces the current screen
 * with a ReinitializeForm.
 */
package unnamed;

/**
 * Settings entry that reinitializes the application.
 */
public class ExitItem extends MenuEntry {

	public ExitItem() {
		super(ResourceUtil.getString("reinitialize"),
				ResourceUtil.createImage("/resources/reinitialize.png"));
	}

	public void execute() {
		ScreenNavigator.replace(new ReinitializeForm(ResourceUtil
				.getString("reinitialize")));
	}
}
