package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

/**
 * Allows user to change font size.
 */
public class FontSizeForm extends Form implements CommandListener {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.form.FontSizeForm");

    /** exit the form without making any change */
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');
    /** change the font size based on the selection */
    private static Command confirmCommand = UiHelper.createCommand("confirm", Command.ITEM, 20, ' ');

    /** a group of choices */
    private ChoiceGroup sizeChoice;

    /** a divider before the label */
    private Spacer topSpacer = new Spacer(getWidth(), 3);
    /** a divider after the label */
    private Spacer middleSpacer = new Spacer(getWidth(), 5);
    /** a divider at the bottom */
    private Spacer bottomSpacer = new Spacer(getWidth(), 5);
    /** provide access to loading and storing settings */
    private Settings settings = null;
    /** store the user's choice */
    private int fontSize;

    /**
     * Constructor for the FontSizeForm object
     *
     * @param   title  the form title
     */
    public FontSizeForm(String title) {

        super(title);
        StringItem label = ItemFactory.createStringItem("", ResourceUtil.getString("change.font.size"),
                                                        Item.LAYOUT_NEWLINE_AFTER, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        // Choice order small, medium, large is the index that is stored and mapped to Font sizes.
        sizeChoice = new ChoiceGroup("", Choice.EXCLUSIVE);
        this.append(topSpacer);
        this.append(label);
        this.sizeChoice.append(ResourceUtil.getString("small"), null);
        this.sizeChoice.append(ResourceUtil.getString("medium"), null);
        this.sizeChoice.append(ResourceUtil.getString("large"), null);
        this.addCommand(backCommand);
        this.addCommand(confirmCommand);
        this.append(middleSpacer);
        this.append(sizeChoice);
        this.append(bottomSpacer);
        // This must run after the three choices are appended, because it selects by index.
        loadSettings();
        this.setCommandListener(this);
    }

    /**
     *
     * initialize the settings and read in a value for which size to select in the radio buttons.
     * The stored value is the selected index; -1 counts as the first choice.
     *
     */
    private void loadSettings() {

        this.settings = ServiceLocator.getSettings();
        // The key must be the same string that commandAction writes.
        Integer storedIndex = settings.getInt("^&#^@fontSize*(&");
        if (storedIndex != null) {
            this.fontSize = storedIndex.intValue();
            // Both 0 and -1 select small. Any other stored value, or none at all, keeps the
            // group's default selection.
            if (fontSize == 0 || fontSize == -1) {
                sizeChoice.setSelectedIndex(0, true);
            } else if (fontSize == 1) {
                sizeChoice.setSelectedIndex(1, true);
            } else if (fontSize == 2) {
                sizeChoice.setSelectedIndex(2, true);
            }
        }
    }

    /**
     *
     *   Called if a command button was pressed.
     *   On confirm, saves the selected index and applies the font size,
     *   then returns to the previous screen.
     *
     * @param item  Item represented by the ItemField.
     * @param disp  Displayable screen that the command is on.
     */
	public void commandAction(Command item, Displayable disp) {
		if (item == confirmCommand) {
			int index = sizeChoice.getSelectedIndex();
			Settings set = ServiceLocator.getSettings();
			// An index outside 0..2 keeps the medium size.
			int size = Font.SIZE_MEDIUM;
			if (index == 0) {
				size = Font.SIZE_SMALL;
			} else if (index == 1) {
				size = Font.SIZE_MEDIUM;
			} else if (index == 2) {
				size = Font.SIZE_LARGE;
			}
			// The font is applied only when the setting was stored; the form closes either way.
			if (set.setInt("^&#^@fontSize*(&", index)) {
				FontHelper.setFontSize(size);
			}
			ScreenNavigator.pop();
		} else if (item == backCommand) {
			ScreenNavigator.pop();
		}
	}


}
