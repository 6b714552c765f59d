/*
 * A wait screen. A spacer a third of the form's height pushes a centred progress item labelled
 * please wait down the screen, and a shared cancel command is attached. Pressing cancel forwards a
 * DefaultNode to the listener through onResult, and nothing happens if no listener is set. Only
 * the first listener passed to setListener is kept; later calls are ignored.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;

/**
 * A progress indicator screen
 *
 */
public class ProgressForm extends Form implements CommandListener, Event {
	
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.form.ProgressForm");
	private Item waitLabel;
	private static Command cancelCommand = UiHelper.createCommand("cancel", Command.CANCEL, 200, ' ');
	private FeedTaskListener listener = null;

	public ProgressForm() {
		
		super("");
		append(new Spacer(getWidth(), getHeight()/3));
		waitLabel = ItemFactory.createProgressBar(ResourceUtil.getString("please.wait"));
		waitLabel.setLayout(Item.LAYOUT_CENTER);
		append(waitLabel);
		addCommand(cancelCommand);
		setCommandListener(this);
	}
	
	public void commandAction(Command command, Displayable displayable) {
		if (command == cancelCommand) {
			forward(new DefaultNode());
		}
	}
						
	public void setListener(FeedTaskListener listener) {
		if(this.listener == null) {
			this.listener = listener;
		}
	}

	public void setItems(Vector itemList) {
		
	}
	
	public void forward(Item2 action) {
		if(listener != null) {
			listener.onResult(this, action);
		}
	}

}
