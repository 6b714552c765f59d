package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * @class ConfirmAction
 */
public abstract class ConfirmAction extends ConfirmAlert {

	public Object payload2;

	public ConfirmAction(Object payload) {
		super(ResourceUtil.getString("confirm"), ResourceUtil
				.getString("net.access"), null, AlertType.CONFIRMATION);
		this.payload2 = payload;
	}

	public final void onYes() {
		StoragePaths.useSystemBrowser = true;
		execute();
	}

	public void onNo() {
		ScreenNavigator.pop();
	}

	public abstract void execute();
}
