package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit. A class of its own: the MIDlet is gone afterwards (the device does not exit the JVM without --quit). */
public class ExitTest extends MidletTestCase {

	@Test
	public void exitDestroysTheMidlet() throws Exception {
		// The MIDlet is held before exit; a null context afterwards shows it was destroyed.
		MIDlet midlet = ScreenNavigator.getMidlet();
		assertNotNull(MIDletBridge.getMIDletContext(midlet));
		press(waitFor(CategoryForm.class), string("exit"));
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
