package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

public class FeedEditForm extends Form implements CommandListener {

  private TreeNode parent;
  private TreeNode feed;
  private TextField titleField;
  private TextField urlField;
  /**
   * Title restored when the user clears the field: empty when editing, the localized new-feed name
   * for a new feed.
   */
  private String defaultTitle = "";

  private Command backCommand = UiHelper.createCommand("back", Command.BACK,
      10, ' ');
  private Command saveCommand = UiHelper.createCommand("save", Command.OK, 20,
      ' ');

  public FeedEditForm(String title, TreeNode parent, PodcastFeed feed) {
    super(title);
    this.parent = parent;
    this.feed = feed;
    if (feed == null) {
      defaultTitle = ResourceUtil.getString("new.feed");
    }
    buildForm(feed);
  }

  private void buildForm(PodcastFeed feed) {
    String name = "";
    String url = "http://";
    if (feed != null) {
      name = feed.getName();
      url = feed.getUrl();
    }

    // Both fields accept at most 256 characters; the URL field uses the URL input constraint.
    titleField = ItemFactory.createTextField(ResourceUtil.getString("feed.title"),
                                             name, Item.LAYOUT_NEWLINE_AFTER,
                                             256,
                                             TextField.ANY);
    urlField = ItemFactory.createTextField(ResourceUtil.getString("feed.url"),
                                           url, Item.LAYOUT_NEWLINE_AFTER,
                                           256,
                                           TextField.URL);

    append(new Spacer(getWidth(), 3));
    append(titleField);
    append(new Spacer(getWidth(), 3));
    append(urlField);

    addCommand(backCommand);
    addCommand(saveCommand);

    setCommandListener(this);
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == backCommand) {
      goBack();
    } else if (command == saveCommand) {
      save();
    }
  }

  private void goBack() {
    ScreenNavigator.pop();
  }

  private void save() {
    // An invalid title stops the save here, so nothing is written and only the alert from
    // validateTitle is shown.
    if (validateTitle()) {
      ContentManager cm = ServiceLocator.getFeeds();
      // A non-null feed means edit mode, so update is called; otherwise a new node is created
      // under parent, and a null result counts as failure.
      if (feed != null) {
        if (cm.update(feed, titleField.getString(), urlField.getString())) {
          ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString(
              "feed.succesfully.changed")));
        } else {
          ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString("unable.change.feed")));
        }
      } else {
        TreeNode addedFeed = cm.create(parent, titleField.getString(),
                                       urlField.getString());
        if (null != addedFeed) {
          ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString(
              "feed.succesfully.added")));
        } else {
          ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString("unable.add.feed")));
        }
      }
    }

  }

  private boolean validateTitle() {
    // A title of only spaces counts as empty; a valid title is written back trimmed, so "  News "
    // is saved as "News".
    String value = titleField.getString().trim();
    if ("".equals(value)) {
      titleField.setString(defaultTitle);
      ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("empty.alert")));
      return false;
    }
    titleField.setString(value);
    return true;
  }

}
