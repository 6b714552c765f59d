/*
 * Asks the user to allow network access; yes sets the global StoragePaths.networkAccessAllowed
 * flag before running the subclass's execute, and no pops the alert.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * @class ConfirmAction
 */
public abstract class ConfirmAction extends ConfirmAlert {

	public Object target;

	public ConfirmAction(Object target) {
		super(ResourceUtil.getString("confirm"), ResourceUtil
				.getString("net.access"), null, AlertType.CONFIRMATION);
		this.target = target;
	}

	public final void onYes() {
		StoragePaths.networkAccessAllowed = true;
		execute();
	}

	public void onNo() {
		ScreenNavigator.pop();
	}

	public abstract void execute();
}
