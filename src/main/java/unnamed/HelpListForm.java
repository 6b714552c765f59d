/*
 * Lists help topics whose titles come from keys help.title.0, help.title.1 and onward, and opens
 * the chosen one in a nested form. That form shows the matching help.messages text split into
 * paragraphs at each <p> marker. Both screens leave through the screen navigator stack.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;

/**
 * Shows general help in a list.
 */
public class HelpListForm extends List implements CommandListener {
    private Logger log = Logger.getLogger(getClass().getName());

    /**
     * Loaded once for the class and used as the icon of every entry.
     */
    private static Image helpIcon = ImageCache.getImage("/resources/help.png");
    public Command openCommand = UiHelper.createCommand("open", Command.OK, 4, ' ');
    public Command backCommand = UiHelper.createCommand("back", Command.BACK, 55, ' ');

    public HelpListForm() {
        super(ResourceUtil.getString("help"), List.IMPLICIT);

        // Populate
        int x = 0;
        String title = null;

        // The sentinel is the default handed to getStringOr, so the first missing title ends the
        // loop; with titles 0 to 4 present, five entries are added and x stops at 5.
        while ((title = getHelpTitle(x)) != "!!!UNKNOWN_MESSAGE!!!") {
            // Use the image
            append(title, helpIcon);

            // Step
            x++;

            // Sanity check
            if (1000 == x) {
                // Caps the list at 1000 entries should the lookup never yield the sentinel.
                break;
            }
        }

        // Navigation
        addCommand(backCommand);

        setSelectCommand(openCommand);

        // Event handling
        setCommandListener(this);
    }

    public void commandAction(Command aCmd, Displayable disp) {
        if (aCmd == backCommand) {
            ScreenNavigator.pop();

            return;
        }

        if (aCmd == openCommand) {
            // Entries were appended from index 0 without gaps, so the list index equals the N of
            // help.title.N and picks help.messages.N.
            ScreenNavigator.push(new HelpMessageForm(getSelectedIndex()));
        }
    }

    // Helpers
    private String getHelpTitle(final int idx) {
        String key = "help.title." + idx;

        return ResourceUtil.getStringOr(key, "!!!UNKNOWN_MESSAGE!!!");
    }

    //=== Nested Classes
    public class HelpMessageForm extends Form implements CommandListener {
        private final HelpListForm owner;

        public HelpMessageForm(final int messageIndex) {
            super(ResourceUtil.getString("help"));
            owner = HelpListForm.this;

            // Style
            UiHelper.setTitleImage(this, ImageCache.getImage("/resources/help.png"));

            // Navigation
            addCommand(UiHelper.createCommand("back", Command.BACK, 1, ' '));

            // Event handling
            setCommandListener(this);

            // Populate
            showMessage(messageIndex);
        }

        public void commandAction(Command aCmd, Displayable disp) {
            ScreenNavigator.pop();
        }

        // Helpers
        private void showMessage(final int msgIndex) {
            String key = "help.messages." + msgIndex;
            // A missing message leaves the form with only its title image and back command.
            String content = ResourceUtil.getStringOr(key, "!!!UNKNOWN_MESSAGE!!!");

            // We have to be able to switch paragraphs based on the <p> tag
            if (content != "!!!UNKNOWN_MESSAGE!!!") {
                int splitIdx = 0;
                final int endIdx = "<p>".length();
                String paragraph;

                // Each pass cuts the text before the first <p>, appends it if not blank and keeps
                // what follows the marker. "A<p>B<p>C" yields A and B here and C afterwards, and
                // the empty leading piece of "<p>A" is skipped. The tail is appended untrimmed,
                // even when empty.
                while ((splitIdx = content.indexOf("<p>")) != -1) {
                    // Extract the paragraph
                    paragraph = content.substring(0, splitIdx).trim();

                    if (paragraph.length() != 0) {
                        // Added paragraph
                        appendParagraph(paragraph);
                    }

                    // Get the remaining content
                    content = content.substring(splitIdx + endIdx);
                }

                // Append the final paragraph
                appendParagraph(content);
            }
        }

        /**
         * Each paragraph becomes a plain item followed by a 3-pixel spacer as wide as the form.
         */
        public void appendParagraph(String paragraph) {
            // Wrap
            append(ItemFactory.createPlainItem(paragraph));

            // Spacer
            append(new Spacer(getWidth(), 3));
        }
    }
}
