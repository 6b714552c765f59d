/*
 * Lists a feed entry's audio and video enclosures with type icons, and opens an info form or a
 * player for the selected one. populate keeps only MIME types starting with "audio" or "video" and
 * shrinks the episodes array to match, so list row i and episodes[i] always refer to the same
 * enclosure. commandAction relies on that alignment to map the selected row back to an episode.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Presents multimedia content of a feed entry. Only audio and video episodes
 * are listed.
 */
public class EpisodeList extends List implements CommandListener {

    private Timestamped[] episodes;
    private Image audioIcon = ImageCache.getImage("/resources/audio.png");
    private Image videoIcon = ImageCache.getImage("/resources/video.png");
    private Image podcastIcon = ImageCache.getImage("/resources/podcast-item.png");

    // shared navigation commands
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');
    private static Command infoCommand = UiHelper.createCommand("info", Command.SCREEN, 20, ' ');
    /**
     * The three commands are static, so every EpisodeList shares the same Command objects and
     * commandAction can compare them by identity.
     */
    private static Command playCommand = UiHelper.createCommand("play", Command.SCREEN, 30, ' ');
    private FeedItem parent;

    public EpisodeList(FeedItem parent, Timestamped[] episodes) {
        super(parent.getTitle(), IMPLICIT);
        UiHelper.setTitleImage(this, podcastIcon);
        setFitPolicy(Choice.TEXT_WRAP_ON);
        this.parent = parent;
        this.episodes = episodes;
        addCommand(backCommand);
        addCommand(infoCommand);
        addCommand(playCommand);
        setCommandListener(this);
        // Runs last, after the commands and listener are attached, and replaces the episodes array
        // passed in.
        populate();
    }

    private void populate() {
        // the episodes listed, so that a row's index is its episode's index
        Vector listed = new Vector();
        for (int i = 0; i < episodes.length; i++) {
            Timestamped entry = episodes[i];
            String name = MediaUtils.fileName(entry.getUrl(), entry.getMimeType(), false);
            String type = entry.getMimeType();

            // For example [audio/mpeg, text/html, video/mp4] yields two rows, and episodes becomes
            // the first and third entries.
            if (type.startsWith("audio")) {
                append(name, audioIcon);
                listed.addElement(entry);
            } else if (type.startsWith("video")) {
                append(name, videoIcon);
                listed.addElement(entry);
            }
        }
        // Other MIME types are dropped here, so the array length equals size().
        episodes = new Timestamped[listed.size()];
        listed.copyInto(episodes);
    }

    public void commandAction(Command command, Displayable d) {

        if (command == backCommand) {
            ScreenNavigator.pop();
        } else if (command == playCommand) {
            // The form is pushed before its thread starts, so the player screen is shown when
            // playback begins.
            PlayerForm form = new PlayerForm(parent.getTitle(), episodes[getSelectedIndex()]);
            ScreenNavigator.push(form);
            form.startThread();
        } else if (command == SELECT_COMMAND || command == infoCommand) {
            int selected = getSelectedIndex();
            Timestamped episode = episodes[selected];
            ScreenNavigator.push(new FileInfoForm(ResourceUtil.getString("details"), episode));
        }
    }
}
