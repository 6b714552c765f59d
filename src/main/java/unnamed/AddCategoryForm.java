/*
 * Creates a category under a parent node, or renames an existing category when one is passed in.
 * The single name field is filled from the existing category, if there is one. Save validates the
 * field before calling the feed content manager's update or create. Either outcome is reported by
 * replacing the screen with an info alert. A validation failure instead pushes an alert, and the
 * entered state of the form is kept.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

public class AddCategoryForm extends Form implements CommandListener {
    private Logger log = Logger.getLogger("net.sysarel.feedreader.lcdui.form.AddCategoryForm");
    private TreeNode parentCategory;
    private TreeNode category;

    /**
     * Text restored into the name field when an empty name is rejected. Only a new category gets a
     * non-empty default, so editing an existing one restores an empty field.
     */
    private String defaultText = "";

    /**
     * In MIDP a lower priority value marks a more important command, so Back (10) ranks ahead of
     * Save (20).
     */
    private Command backCommand = UiHelper.createCommand("back",
                    Command.BACK, 10, ' '); 

    private Command saveCommand = UiHelper.createCommand("save",
                    Command.OK, 20, ' ');

    private TextField nameField;

    public AddCategoryForm(String title, TreeNode parentCategory, TreeNode category) {
        super(title);
        this.parentCategory = parentCategory;
        this.category = category;
        if (category == null) {
            defaultText = ResourceUtil.getString("new.category");
        }
        buildForm(category);
    }

    private void buildForm(TreeNode category) {
        // Accepts up to 256 characters and capitalises sentences. The field starts empty and is
        // filled only when an existing category is being edited.
        nameField = ItemFactory.createTextField(ResourceUtil.getString("category.name"), "",
                        Item.LAYOUT_NEWLINE_AFTER, 256, TextField.INITIAL_CAPS_SENTENCE);
        addCommand(backCommand);
        addCommand(saveCommand);
        if (category != null) {
            nameField.setString(category.getName());
        }
        append(new Spacer(getWidth(), 3));
        append(nameField); 
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable current) {
        if (command == backCommand) {
            cancel();
        } else if (command == saveCommand) {
            save();
        } 
    }

    private void cancel() {
        ScreenNavigator.pop();
    }

    /**
     * Nothing happens unless validate accepts the name. A non-null category means rename;
     * otherwise a new child of parentCategory is created.
     */
    private void save() {
        if (validate()) {
            ContentManager contentManager = ServiceLocator.getFeeds();
            if (category != null) {
                // update
                if (contentManager.update(category, nameField.getString(), null)) {
                    ScreenNavigator.replace(new InfoAlert(
                                    ResourceUtil.getString("category.succesfully.changed")));
                } else {
                    ScreenNavigator.replace(new InfoAlert(
                                    ResourceUtil.getString("unable.change.category")));
                }
            } else {
                // create
                TreeNode element = contentManager.create(parentCategory,
                                nameField.getString(), null);
                if (element != null) {
                    ScreenNavigator.replace(new InfoAlert(
                                    ResourceUtil.getString("category.succesfully.added")));
                } else {
                    ScreenNavigator.replace(new InfoAlert(
                                    ResourceUtil.getString("unable.add.category")));
                }
            }
        }
    }

    /**
     * Trims the entered name and writes the trimmed text back, so "  News " is saved as "News". A
     * name that is empty after trimming resets the field to defaultText, pushes an alert and
     * returns false.
     */
    private boolean validate() {
        String name = nameField.getString().trim();
        if ("".equals(name)) {
            nameField.setString(defaultText);
            ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("empty.alert")));
            return false;
        } else {
            nameField.setString(name);
        }
        return true;
    }
}
