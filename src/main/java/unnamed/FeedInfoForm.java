/*
 * Shows a feed's title, publish date and authors on a details screen supplied by EpisodeDetails,
 * and pops itself from the screen navigator on Back.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Provides a screen for displaying information about a Feed.
 */
public class FeedInfoForm extends EpisodeDetails implements CommandListener {
    private FeedInfo2 feed;
    public FeedInfoForm(FeedInfo2 feed) {
        super(ResourceUtil.getString("feed.info"));
        // Assigned before populateFields runs, since that method reads it.
        this.feed = feed;
        addCommand(backCommand);
        setCommandListener(this);
        // Items go in order: top spacer, title, date, authors.
        populateFields();
    }

    private void populateFields() {
        append(spacerTop);
        addTitle(feed.getTitle());
        addPublishDate(feed.getDate());
        addAuthors(feed.getAuthors());
    }

    public void commandAction(Command c, Displayable s) {
        if(c == backCommand) {
            ScreenNavigator.pop();
        }
    }
}
