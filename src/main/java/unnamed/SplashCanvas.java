package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A splash screen.
 */
public class SplashCanvas extends Canvas implements Runnable, FeedTaskListener {

    /**
     * Two threads meet here: run() plays the frames while onResult delivers the next screen.
     * Whichever finishes second shows that screen.
     */
    private Logger logger = Logger.getLogger(this.getClass().getName());

    /** The index of the frame currently being displayed */
    public int currentFrame = 0;

    /** The background color of the canvas. */
    public int backgroundColor = 0xFFFFFF;

    /** The time that the current frame was drawn. */
    public long startTime = 0;

    /** Flag telling the canvas the midlet has specified what to display next. */
    private volatile boolean hasNextScreen = false;

    /** flag for indicating the canvas has run through all of its frames. */
    private volatile boolean finished = false;

    /** The screen to go to after the splash screen is done.
     *  The canvas cannot go directly to this screen from the MIDlet thread
     *  because of a conflict with the thread that runs this animation.
     *  Set when onResult is called. */
    private Displayable nextScreen = null;

    /** The width of the screen */
    private int screenWidth;

    /** The height of the screen */
    private int screenHeight;

    /** The array of screens that make up the animation. */
    private SplashFrame[] frames;

    /**
     * Creates a new <code>SplashCanvas</code> object.
     *
     * @param splashes the frames to show in order
     */
    public SplashCanvas(SplashFrame[] splashes) {
        // Full-screen mode is set before the size is read, so the cached size covers the whole
        // display. Later size changes are not picked up.
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        this.frames = splashes;
    }

    /**
     * method to be called by client to start the animation.
     * the canvas cannot start itself because of conflict with the main thread
     * that constructs the canvas.
     */
    public void start() {
        (new Thread(this)).start();
    }

    /**
     * Paints the current frame.
     *
     * @param g   Graphics that allow us to draw on the mobile device.
     */
    public synchronized void paint(Graphics g) {
        // Once the canvas is finished or has released its frames, nothing is drawn.
        if (frames != null && !finished) {
            // These are fixed pixel positions, not scaled to the screen. The base runs 14 pixels
            // wide along y 310, with its tip 7 pixels below at (225, 317).
            int x1 = 218;
            int y1 = 310;
            int x2 = 232;
            int y2 = 310;
            int x3 = 225;
            int y3 = 317;

            // Fill the screen with the background color and cover
            // up what was there in the previous frame.
            g.setColor(backgroundColor);
            g.fillRect(0, 0, screenWidth, screenHeight);
            // Draw the appropriate frame.
            Image image = frames[currentFrame].getImage();
            // Could be null if we put a null frame in the array
            // in order to create a pause in the animation.
            if (image != null) {
                g.drawImage(image, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // Has the midlet just told the canvas what it wants after the
            // splash screen is done?  If so, draw the message button.
            if (hasNextScreen) {
                g.setColor(0x999999);
                // The triangle is filled grey first, then outlined in black.
                g.fillTriangle(x1, y1, x2, y2, x3, y3);
                g.setColor(0x000000);
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x2, y2, x3, y3);
                g.drawLine(x1, y1, x3, y3);
            }
        }
    }

    /**
     * Waits a specified amount of time before returning.
     *
     * @param timeToWait the time to wait in milliseconds
     */
    private void waitRemaining(long timeToWait) {
        // startTime is reset on every call, recursion included. If a 2000 ms sleep ends after 1500
        // ms, the call repeats with 500 ms.
        startTime = System.currentTimeMillis();
        if (timeToWait > 0) {
            try {
                Thread.sleep(timeToWait);
            } catch (Exception e) {
                // Ignore interrupted exceptions
            }
        }
        // There is a chance the thread was interrupted early. Wait some more.
        long timeElapsed = System.currentTimeMillis() - startTime;
        if (timeElapsed < timeToWait) {
            waitRemaining(timeToWait - timeElapsed);
        }
    }

    /**
     * Thread that runs animation.
     * Draws each frame for the duration that the frame specifies.
     */
    public void run() {
        // the frames stay readable here when release() drops them
        SplashFrame[] splashes = frames;
        // The local copy keeps the loop bounds valid; a null frames field means release() ran, and
        // the loop stops.
        for (int frame = 0; frame < splashes.length; frame++) {
            if (frames == null) {
                return;
            }
            // The index is set before repaint so paint draws the new frame.
            currentFrame = frame;
            repaint();
            // Wait that number of milliseconds before changing
            // to the next screen.
            waitRemaining(splashes[frame].getDuration());
        }

        // This is set only after the last frame's full duration has passed.
        finished = true;
        // If we've already determined what the next screen will be because
        // the midlet quickly gave a result, set that as the
        // current screen. If not, the canvas just finished the last frame.
        if (hasNextScreen) {
            showNext();
        }
    }

    /**
     * Allows an object to receive a result from a task that was started asynchronously.
     *
     * @param tag       A special identifier from the source that caused the result.
     *                  Used to differentiate between sources for results.
     * @param result    holder of the screen that this splash screen will display next
     */
    public void onResult(Event tag, Item2 result) {

        // Results that do not hold a Displayable are ignored.
        if (result instanceof DisplayableHolder) {
            nextScreen = ((DisplayableHolder) result).getDisplayable();
            hasNextScreen = true;
            // If the animation is already over, the screen is shown now; otherwise run() shows it
            // after the last frame.
            if (finished) {
                showNext();
            }
            repaint();
            serviceRepaints();
        }
    }

    /**
     * Show the next screen in the application.
     * Release resources we own and want to go away prior to going to the next screen.
     */
    private synchronized void showNext() {
        // the animation and the result may both get here: only the first shows
        if (nextScreen != null) {
            // Because showNext is synchronized and release clears nextScreen, a second caller
            // finds null and replaces nothing.
            ScreenNavigator.replace(nextScreen);
        }
        release();
    }

    /**
     * Release resources we own and want to go away prior to going to the next screen.
     */
    private void release() {
        // Clearing frames also stops the animation loop and further painting.
        frames = null;
        nextScreen = null;
    }

    /**
     * Skips the splash screen when the right soft key is pressed.
     *
     * @param keyCode   The code separating different keys.
     */
    public void keyPressed(int keyCode) {
        // -7: right soft key
        if (keyCode == -7) {
            // Without a result yet, the key only marks the canvas finished, so the screen is shown
            // as soon as the result arrives.
            if (hasNextScreen) {
                showNext();
            } else {
                finished = true;
            }
        }
    }

}
