package unnamed;

/**
 * This item goes to font size settings.
 */
public class FontSizeMenuItem extends MenuEntry {
    /**
     * Constructor
     */
    public FontSizeMenuItem() {
        super(ResourceUtil.getString("font.size"),
                ResourceUtil.createImage("/resources/font.png"));
    }

    /**
     * Opens the font size form.
     */

	public void execute() {
		// The form title reuses the "font.size" label, so both change together.
		ScreenNavigator.replace(new FontSizeForm(ResourceUtil.getString("font.size")));
	}
}
