/*
 * Draws a two-row playback status panel: a text line with a state label on the left and elapsed
 * time or buffer percent on the right, and a progress bar below it. Callers push data in through
 * setState, setBuffer and setPosition, and each of these stores values and calls repaint; paint
 * then picks a drawing routine by state. Both rows share the percent field. While buffering it
 * comes from setBuffer, while playing getProgressText recomputes it from position and duration, so
 * the text must be drawn before the bar in every frame.
 */
package unnamed;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Ein item, das podcast abspiel fortschritt sowie den status anzeigt
 *
 */
public class AudioProgressItem extends CustomItem {
		
	private Logger logger = Logger.getLogger("net.sysarel.common.lcdui.AudioProgressItem");
	
	/**
	 * Font and colours are read once when the class loads, from the display of the application's
	 * midlet, and every instance shares them.
	 */
	private static final Font font;
	private static final int lineHeight;
	private static Display display;
	private static final int backgroundColor;
	private static final int textColor;
	private static final int trackColor;
	private static final int progressColor;
	private static final int borderColor;
	
	private int state = STATE_WAITING;
	/**
	 * A value of -1 in any of these fields means not yet known; the text and bar code test for
	 * exactly -1.
	 */
	private long position = -1;
	private long duration = -1;
	private long bufferTotal = -1;
	private long bufferDone = -1;
	private int percent = -1;
		
	public static final int STATE_WAITING = 0;
	public static final int STATE_BUFFERING = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_STOPPED = 3;
	
	static {
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Four pixels of padding on top of the font height; the bar row starts at this y.
		lineHeight = font.getHeight() + 4;
		display = Display.getDisplay(ScreenNavigator.getMidlet());
		backgroundColor = display.getColor(Display.COLOR_BACKGROUND);
		textColor = display.getColor(Display.COLOR_FOREGROUND);
		trackColor = display.getColor(Display.COLOR_HIGHLIGHTED_BACKGROUND);
		progressColor = display.getColor(Display.COLOR_BORDER);
		borderColor = display.getColor(Display.COLOR_HIGHLIGHTED_BORDER);
	}
	
	public AudioProgressItem(int state) {
		// Passing null gives the item no label.
		super(null);
		this.state = state;
	}
	
    public int getMinContentWidth() {
    	return 233;
    }
    
    public int getMinContentHeight() {
    	// textzeile, darunter der progress bar
    	return lineHeight + 8 + 3;
    }
    
    public int getPrefContentWidth(int w) {
        return getMinimumWidth();
    }

    public int getPrefContentHeight(int h) {
        return getMinContentHeight();
    }

    /**
     * Zeichnet das Item
     */
    public void paint(Graphics g, int w, int h) {
        //hintergrundfarbe setzen und löschen
        g.setColor(backgroundColor);
        // The background is filled first because waiting and stopped paint only text and no bar.
        g.fillRect(0, 0, w, h);        
        // A state value outside the four constants matches no case and leaves only the cleared
        // background.
        switch (state) {
        	case STATE_WAITING: {
        		paintWaiting(g, w, h);
        		break;
        	}
        	case STATE_STOPPED: {
        		paintStopped(g, w, h);
        		break;
        	}
        	case STATE_PLAYING: {
        		paintPlaying(g, w, h);
        		break;
        	}
        	case STATE_BUFFERING: {
        		paintBuffering(g, w, h);
        		break;
        	}
        }
    }
    
	/**
	 * Repaints whenever the item becomes visible, so it shows the latest stored values.
	 */
	public void showNotify() {
		repaint();
	}
	
	private void paintWaiting(Graphics g, int w, int h) {
		paintText(g, w);
		paintProgressBar(g, w, -1);
	}
	
	private void paintStopped(Graphics g, int w, int h) {
		paintText(g, w);
		paintProgressBar(g, w, -1);
	}
	
	private void paintPlaying(Graphics g, int w, int h) {
		// paintText runs first because getProgressText updates percent from position and duration,
		// and the bar then uses that value.
		paintText(g, w);
		paintProgressBar(g, w, percent);
	}
	
	private void paintText(Graphics g, int w) {
		g.setFont(font);
		g.setColor(textColor);
		int leftMargin = 2;
		int rightMargin = w - leftMargin; 	        
		int marginY = 2;
		int xRight = rightMargin;
		int xLeft = leftMargin;
		int y = marginY;
		String progressText = getProgressText();
		// fortschritt rechtsbündig, status im restlichen platz links
		g.drawString(progressText, xRight, y, Graphics.TOP | Graphics.RIGHT);		
		// Width left for the status label is the inner width minus the progress text; e.g. w=240
		// with 50 px of progress text gives 238-50-2=186 px.
		int maxLeftTextLength = rightMargin - font.stringWidth(progressText) - xLeft;
		String statusText = getStatusText(maxLeftTextLength);
		g.drawString(statusText, xLeft, y, Graphics.TOP | Graphics.LEFT);
	}
	
	private void paintProgressBar(Graphics g, int w, int percent) {
		// A percent of -1 hides the bar entirely. Otherwise, e.g. w=240 gives barWidth 236, and at
		// 25 percent progressWidth is 59, so the track fills the remaining 177 px to the right of
		// the filled part.
		if (percent != -1) {
			int margin = 2;
			int y = lineHeight;
			int barWidth = w - 2 * margin;
			int progressWidth = barWidth * percent / 100;
			int barHeight = 8;
	        // bar unfilled part
	        g.setColor(trackColor);
	        g.fillRect(margin + progressWidth, y, barWidth - progressWidth, barHeight);
	        
	        // bar filled part
	        g.setColor(progressColor);
	        g.fillRect(margin, y, progressWidth, barHeight);
	        
	        // draw border
	        g.setColor(borderColor);
	        // The outline is drawn last so it sits on top of both fills.
	        g.drawRect(margin, y, barWidth, barHeight);
		}
	}
	
	private void paintBuffering(Graphics g, int w, int h) {
		paintText(g, w);
		paintProgressBar(g, w, percent);
	}
		
	/**
	 * Only buffering with both byte counts known shows kB figures; the other labels come from
	 * resources, and an unknown state gives an empty string.
	 */
	private String getStatusText(int maxLength) {
		String status = "";

		if (state == STATE_BUFFERING) {
			if (bufferTotal != -1 && bufferDone != -1) {
				status = getBufferText(maxLength);
			} else {
				status = ResourceUtil.getString("buffering");
			}
		} else if (state == STATE_PLAYING) {
			status = ResourceUtil.getString("playing");
		} else if (state == STATE_WAITING) {
			status = ResourceUtil.getString("please.wait") + "...";
		} else if (state == STATE_STOPPED) {
			status = ResourceUtil.getString("stopped");
		}
		return status;
	}
	
	private String getBufferText(int maxLength) {
		String progress = "";
		String separator = "/";
		// Byte counts are shown in whole kilobytes by integer division, e.g. 51200 done of 204800
		// total gives "50kB/200kB".
		String buffered = new StringBuffer().append(bufferDone / 1024).append("kB").toString();
		String maxBuffer = new StringBuffer().append(bufferTotal / 1024).append("kB").toString();
		progress = new StringBuffer().append(buffered).append(separator).append(maxBuffer).toString();
		// If the combined text doesn't fit the left space, only the buffered amount is tried, and
		// if even that is too wide the label stays empty.
		if (font.stringWidth(progress) < maxLength) {
			return progress;
		} else {
			if (font.stringWidth(buffered) < maxLength) {
				return buffered;
			} else {
				return "";
			}
		}
	}
	
	/**
	 * Besides building the text, this sets percent while playing: position 30,000,000 and duration
	 * 120,000,000 give 3,000,000,000/120,000,000 = 25 and the text "0:30/2:00". An unknown
	 * duration sets percent to -1, so no bar is drawn.
	 */
	private String getProgressText() {
		String progressText = "";
		// Buffering shows only the percent, e.g. "40 %", and nothing while percent is -1; waiting
		// and stopped always give an empty string.
		if (state == STATE_BUFFERING) {
			if (percent != -1) {
				progressText = new StringBuffer().append(percent).append(" %").toString();
			}
		} else if (state == STATE_PLAYING) {
			String elapsed = null;
			String total = null;
			if (position != -1) {
				elapsed = formatTime(position);
				if (duration != -1) {
					total = formatTime(duration);
					percent = (int)((position * 100) / duration);
					progressText = new StringBuffer().append(elapsed).append("/").append(total).toString();
				} else {
					percent = -1;
					progressText = elapsed;
				}
			}
		}
		return progressText;
	}
	
	/**
	 * Converts microseconds to m:ss, truncating to whole seconds: 75,000,000 gives 75 s, then 1
	 * min 15 s, so "1:15", and 5,000,000 gives "0:05". Minutes are never folded into hours.
	 */
	private static String formatTime(long microSecs) {
		String timeString = null;
		long secs = microSecs / 1000000;
		long mins = 0;
		if (secs > 59) {
			mins = secs / 60;
			secs = secs % 60;
		}
		if (secs < 10) {
			timeString = new StringBuffer().append(mins).append(":0").append(secs).toString();
		} else {
			timeString = new StringBuffer().append(mins).append(":").append(secs).toString();
		}		
		return timeString;
	}
		
	public void setState(int state) {
		// Entering playing hides the bar until a known duration lets getProgressText compute
		// percent; entering buffering starts the bar at 0. Other states keep the current percent.
		switch(state) {
			case STATE_PLAYING: {
				percent = -1; //anzeige ueber progressbar  
				break;
			}
			case STATE_BUFFERING: {
				percent = 0; //setzen sinnvoll bei nachladen
				break;
			}
		}
		this.state = state;
		repaint();
	}
		
	/**
	 * Byte counts are stored raw, and percent is used as given for the bar width.
	 */
	public void setBuffer(long max, long current, int percent) {
		this.bufferTotal = max;
		this.bufferDone = current;
		this.percent = percent;
		repaint();
	}
	
	/**
	 * The argument order is duration first, then position, both in microseconds as formatTime
	 * expects.
	 */
	public void setPosition(long duration, long position) {
		this.position = position;
		this.duration = duration;
		repaint();
	}    
}
