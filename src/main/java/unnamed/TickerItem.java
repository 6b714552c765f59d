/*
 * Menu entry labelled with the localized ticker string; executing it replaces the current screen
 * with a TickerForm.
 */
package unnamed;

public class TickerItem extends MenuEntry {
	public TickerItem() {
		super(ResourceUtil.getString("ticker"),
				ResourceUtil.createImage("/resources/ticker.png"));
	}

	public void execute() {
		ScreenNavigator.replace(new TickerForm(ResourceUtil
				.getString("ticker")));
	}
}
