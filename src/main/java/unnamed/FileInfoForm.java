/*
 * Builds a read-only form in the constructor from the given Timestamped. It shows the file name,
 * MIME type and length in bytes, each under a bold heading and as plain text. A single back
 * command pops the screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class FileInfoForm extends Form implements CommandListener {

	/**
	 * The command is static, so all instances share one Command object, and commandAction compares
	 * it by identity.
	 */
	private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 200,
			' ');
	
	private Spacer topSpacer;
	private Spacer bottomSpacer;	
	
	public FileInfoForm(String title, Timestamped content) {
		super(title);
		topSpacer = new Spacer(getWidth(), 3);
		bottomSpacer = new Spacer(getWidth(), 3);
		addCommand(backCommand);
		setCommandListener(this);
		
		StringItem filenameHeading = ItemFactory.createHeading(ResourceUtil.getString("file.name"));
		append(filenameHeading);
		append(ItemFactory.createPlainItem(MediaUtils.fileName(content.getUrl(), 
				content.getMimeType(), false)));
		append(topSpacer);
		
		StringItem typeHeading = ItemFactory.createHeading(ResourceUtil.getString("file.type"));
		append(typeHeading);		
		String type = content.getMimeType();
		// A missing MIME type shows the localized not-available text. A length of -1 below is
		// treated the same way; any other length is printed as a plain number.
		if (type == null) {
			type = ResourceUtil.getString("not.available");
		}
		append(ItemFactory.createPlainItem(type));
		append(bottomSpacer);
		
		StringItem sizeHeader = ItemFactory.createHeading(ResourceUtil.getString("file.length"));
		append(sizeHeader);		
		long contentLength = content.getLength();		
		String value = ResourceUtil.getString("not.available");
		if(contentLength != -1) {
			value = new Long(contentLength).toString();
		}
		append(ItemFactory.createPlainItem(value));
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			ScreenNavigator.pop();
		}
	}
	
}
