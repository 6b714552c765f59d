package unnamed;

/**
 * This item goes to feed settings.
 */
public class FeedsMenuItem extends MenuEntry {
    /**
     * Constructor
     */
    public FeedsMenuItem() {
        super(ResourceUtil.getString("feeds"), ResourceUtil.createImage("/resources/feed.png"));
    }

    /**
     * Opens the feed settings form.
     */public void execute() {
         // The "feeds" string is both the menu label and the form title.
         ScreenNavigator.replace(
                 new FeedsSettingsForm(ResourceUtil.getString("feeds")));
     }
}
