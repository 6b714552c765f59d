/*
 * Builds a read-only screen of resource texts, separated by full-width spacers, plus the MIDlet
 * version from the application properties. The title is centred in a large bold font. Every other
 * text item is left-aligned in a small proportional font, and each item forces a line break after
 * itself. The form is its own command listener, and its only command, Back, pops it off the screen
 * navigator.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class AboutForm extends Form implements CommandListener {
	private Logger log = Logger.getLogger("net.sysarel.common.lcdui.AboutForm");

	public StringItem copyrightItem;

	public StringItem distributedItem;

	public StringItem titleItem;

	public StringItem emailItem;
	
	
	public Command backCommand;

	public AboutForm() {
		super(ResourceUtil.getString("about"));
		Font smallFont;
		int centerLayout, bodyLayout;
		try {
			smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			centerLayout = Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER;
			bodyLayout = Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_AFTER;

			// Spacers span the full form width and differ only in height (3, 15 or 5 pixels),
			// which sets the vertical gaps between sections.
			append(new Spacer(getWidth(), 3));

			// header
			titleItem = new StringItem("", ResourceUtil
					.getString("application.title"));
			titleItem.setLayout(centerLayout);
			titleItem.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
					Font.SIZE_LARGE));
			append(titleItem);

			append(new Spacer(getWidth(), 15));

			copyrightItem = new StringItem("", ResourceUtil
					.getString("copyright.msg"));
			copyrightItem.setLayout(bodyLayout);
			copyrightItem.setFont(smallFont);
			append(copyrightItem);

			append(new Spacer(getWidth(), 5));

			// Email lines are HYPERLINK items. The emailItem field is reassigned below, so after
			// construction it refers to the second email item.
			emailItem = new StringItem("", ResourceUtil
					.getString("ion.email.emailaddress"), Item.HYPERLINK);
			emailItem.setLayout(bodyLayout);
			emailItem.setFont(smallFont);
			append(emailItem);

			append(new Spacer(getWidth(), 15));

			distributedItem = new StringItem("", ResourceUtil
					.getString("distributed.msg"));
			distributedItem.setLayout(bodyLayout);
			distributedItem.setFont(smallFont);
			append(distributedItem);

			append(new Spacer(getWidth(), 5));

			emailItem = new StringItem("", ResourceUtil
					.getString("zesium.email.emailaddress"), Item.HYPERLINK);
			emailItem.setLayout(bodyLayout);
			emailItem.setFont(smallFont);
			append(emailItem);

			append(new Spacer(getWidth(), 5));

			copyrightItem = new StringItem("", (new StringBuffer())
					.append(ResourceUtil.getString("version")).append(" ")
					.append(ResourceUtil.getAppProperty("MIDlet-Version"))
					.toString());
			copyrightItem.setLayout(bodyLayout);
			copyrightItem.setFont(smallFont);
			append(copyrightItem);
			
			backCommand = UiHelper.createCommand(
					"back", Command.BACK, 1, ' ');
			addCommand(backCommand);
			setCommandListener(this);
		} catch (Exception ex) {

		}
	}

	/**
	 * Back is the only command added, so any command pops this form.
	 */
	public void commandAction(Command command, Displayable displayable) {
		ScreenNavigator.pop();
	}
}
