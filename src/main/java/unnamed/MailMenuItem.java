package unnamed;

/**
 * Menu entry that opens the mail form.
 */
public class MailMenuItem extends MenuEntry {

    public MailMenuItem() {
        super(ResourceUtil.getString("mail"),
                ResourceUtil.createImage("/resources/send-mail.png"));
    }

    /**
     * Replaces the menu instead of stacking on it, so back skips the menu.
     */
    public void execute() {
        ScreenNavigator.replace(new MailSettingsForm(ResourceUtil.getString("mail")));
    }
}
