/*
 * Menu entry with the localized settings label and icon; executing it replaces the current screen
 * with a settings menu of the same title.
 */
package unnamed;

/**
 * Menu entry that opens the settings screen.
 */
public class SettingsMenuItem extends unnamed.MenuEntry {
    public SettingsMenuItem() {
        super(ResourceUtil.getString("settings"), ResourceUtil.createImage("/resources/settings.png"));
    }

    public void execute() {
        ScreenNavigator.replace(new unnamed.MainMenu2(ResourceUtil.getString("settings")));
    }
}
