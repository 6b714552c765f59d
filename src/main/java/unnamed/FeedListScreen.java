/*
 * Keeps one shared log screen, created on first request; each getInstance call also shows the
 * latest entry, and OK pops the screen.
 */
package unnamed;

/**
 * Single shared instance of the log screen.
 */
public class FeedListScreen extends LogScreen {
    public static FeedListScreen instance;

    public static FeedListScreen getInstance() {
        if (instance == null) {
            instance = new FeedListScreen();
        }

        instance.showEntry(instance.lastEntry());

        return (instance);
    }

    public void onOk() {
        ScreenNavigator.pop();
    }
}
