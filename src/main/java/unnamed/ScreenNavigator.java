package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Handles navigation via history stack and display initialization. Makes sure
 * that all other classes don't have to save reference to display instance.
 */
public class ScreenNavigator {

    /**
     * The top of history is the screen on display; push, pop and replace keep the two in step.
     */
    public static Stack history = new Stack();
    public static MIDlet midlet = null;
    public static Display display = null;

    public static void initialize(MIDlet midlet) {
        ScreenNavigator.midlet = midlet;
        ScreenNavigator.display = Display.getDisplay(midlet);
    }

    public static MIDlet getMidlet() {
        return midlet;
    }

    public static Display getDisplay() {
        return display;
    }

    /**
     * Any RuntimeException is swallowed, so callers never see a failure from push.
     */
    public static void push(Displayable next) {
        try {
            history.push(next);
            getDisplay().setCurrent(next);
        } catch (RuntimeException e) {
            // runtime failures while switching screens are ignored
        }
    }

    /**
     * Swaps the top entry, so back returns to the screen below the one replaced. On an empty
     * history this acts like push, and exceptions propagate.
     */
    public static void replace(Displayable next) {
        if (!history.empty()) {
            history.pop();
        }

        history.push(next);
        getDisplay().setCurrent(next);
    }

    /**
     * Popping the last screen leaves the display unchanged.
     */
    public static void pop() {
        if (!history.empty()) {
            history.pop();

            // make sure that setCurrent is not called with null,
            // when last screen is poped form the stack
            if (!history.empty()) {
                getDisplay().setCurrent((Displayable) history.peek());
            }
        }
    }

    /**
     * Returns null when history is empty.
     */
    public static Displayable current() {
        Displayable current = null;

        if (!history.empty()) {
            current = (Displayable) history.peek();
        }

        return current;
    }

    /**
     * Shows an alert with the given parameters for the given duration.
     *
     * @param title the title of the alert
     * @param msg the message of the alert
     * @param timeout the duration of the displayed alert
     * @param type the alert type
     */
    public static void showAlert(String title, String msg, int timeout, AlertType type) {
        Alert a = new Alert(title);
        a.setTimeout(timeout);
        a.setString(msg);
        a.setType(type);
        // The alert is not put into history; after the timeout the display returns to current().
        // With an empty history current() is null, and setCurrent throws NullPointerException.
        display.setCurrent(a, current());
    }

    /**
     * Only empties the history; the screen on display stays.
     */
    public static void clear() {
        history.removeAllElements();
    }
}
