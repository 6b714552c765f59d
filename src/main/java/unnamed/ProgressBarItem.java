/*
 * Draws an indeterminate progress bar by scrolling a strip of tiled frames. showNotify builds the
 * strip and starts an animation thread that advances a shared offset every 100 ms and requests
 * repaints. paint draws the strip shifted left by that offset, and hideNotify stops the loop and
 * drops the strip.
 */
package unnamed;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressBarItem
    extends CustomItem
    implements Runnable {

  private Logger log = Logger.getLogger(getClass().getName());
  private boolean visible = true;
  private Image buffer;
  /** the thread that animates while shown; an older one stops */
  private Thread animationThread;
  /**
   * These are static, so every instance shares the frame width and scroll offset.
   */
  private static int frameWidth = 0;
  private static int speed = 4;
  private static int offset = 0;

  public ProgressBarItem(String title) {
    super(title);
  }

  public int getMinContentWidth() {
    return 216;
  }

  public int getMinContentHeight() {
    return 23;
  }

  public int getPrefContentWidth(int width) {
    return 216;
  }

  public int getPrefContentHeight(int height) {
    return 23;
  }

  public void paint(Graphics g, int w, int h) {
    if (visible) {
      ensureBuffer();
      // The strip is one frame wider than the 216-pixel content, so shifting it left by up to one
      // frame width still covers the whole area.
      g.drawImage(buffer, -offset, 0, Graphics.LEFT | Graphics.TOP);
    }
  }

  public void hideNotify() {
    visible = false;
    this.buffer = null;
  }

  private void ensureBuffer() {
    if (this.buffer == null) {

      Image img = ResourceUtil.createImage("/resources/progress.png");
      frameWidth = img.getWidth();
      int width = 216 + frameWidth;
      Image buffer = Image.createImage(width, 23);
      Graphics g = buffer.getGraphics();

      for (int i = 0; i < width; i = i + frameWidth) {
        g.drawImage(img, i, 0, Graphics.LEFT | Graphics.TOP);
      }

      this.buffer = buffer;
    }
  }

  public void showNotify() {
    this.visible = true;
    this.ensureBuffer();
    animationThread = new Thread(this);
    animationThread.start();
  }

  public void run() {
    try {
      // The identity check ends any older thread once showNotify starts a new one, and hideNotify
      // ends the loop by clearing visible.
      while (this.visible && animationThread == Thread.currentThread()) {
        Thread.sleep(100);
        offset += speed;
        // Wraps the offset so the tiled pattern repeats seamlessly: with frame width 10 and speed
        // 4 the offset runs 4, 8, 12, then 2.
        if (offset > frameWidth) {
          offset = offset - frameWidth;
        }
        this.repaint();
      }
    } catch (Exception e) {
    }
  }

}
