package net.sysarel.feedreader;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.FeedListScreen;
import unnamed.InitTask;
import unnamed.LogHandler;
import unnamed.LogLevel;
import unnamed.LogScreen;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ScreenNavigator;
import unnamed.Shutdownable;
import unnamed.SplashCanvas;
import unnamed.SplashFrame;

/**
 * The main class of the feed reader midlet.
 */
public class FeedReaderMidlet extends MIDlet implements Shutdownable {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.FeedReaderMidlet");

    /** true until the application has been started once */
    private static boolean firstStart = true;

    /** bootstrap task controller */
    private InitTask controller = null;

    private static String bundleName = "i18.FeedReader";

    /** log handler that is closed when the app is destroyed */
    private LogHandler logHandler;
    /**
     * Starts the app on its first call: sets up resources, logging and the splash screen.
     *
     */
    public void startApp() throws MIDletStateChangeException {
        // firstStart is static, so the setup runs once per VM even if startApp is called again
        // after pauseApp.
        if (firstStart) {
            firstStart = false;
            // ResourceUtil needs the midlet and bundle name before the getString and getImage
            // calls below.
            ResourceUtil.setMidlet(this);
            ResourceUtil. setBundleName(bundleName);
            ScreenNavigator.initialize(this);

            // Set up the Logger
            LogScreen form = FeedListScreen.getInstance();
            form.setAppenderEnabled(true);
            form.buildItems();
            // All log output goes to the log screen. Setting the root logger "" to OFF silences
            // every logger that inherits its level.
            Logger.setHandler(form);
            logHandler = form;
            Logger.getLogger("").setLevel(LogLevel.OFF);
            // Set up the splash frames
            SplashFrame[] frames = new SplashFrame[3];
            // The durations are milliseconds: 2000 + 2000 + 6000 gives at most 10 seconds of
            // splash.
            frames[0] = new SplashFrame(ResourceUtil.getImage("Siemens-Splash-Image"), 2000);
            frames[1] = new SplashFrame(ResourceUtil.getImage("Ion-Splash-Image"), 2000);
            frames[2] = new SplashFrame(ResourceUtil.getImage("App-Splash-Image"), 6000);
            // Set up the splash screen
            SplashCanvas splash = new SplashCanvas(frames);
            ScreenNavigator.push(splash);
            splash.start();
            // Start the task controller
            controller = new InitTask();
            // The splash is registered as a listener before the controller starts, so no result
            // can arrive unheard.
            controller.addListener(splash);
            controller.start();
        }
    }

    /**
     * Empty implementation
     *
     */
    public void pauseApp() {
    }

    /**
     * Destroys the app
     *
     * @param unconditional
     * @throws MIDletStateChangeException
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // logHandler is still null if startApp never ran its setup.
        if (logHandler != null) {
            logHandler.onDone();
        }
        notifyDestroyed();
    }

    /**
     * Shuts down the app
     * @see Shutdownable#quit()
     */
    public void quit() {
        try {
            destroyApp(true);
        } catch (MIDletStateChangeException ex) {
        }
    }
}
