/*
 * A form that collects log records into a doubly linked list of ErrorEntry objects and lets the
 * user page through them. onLog appends each record, optionally prints it to standard output, and
 * drops the oldest once the size limit is passed. onDone empties the list. buildItems must run
 * before showEntry can display an entry, and it also adds the paging commands. OK is handed to the
 * subclass through onOk.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

/**
 * @class LogScreen
 */
public abstract class LogScreen extends Form implements LogHandler,
		CommandListener {
	private Command okCommand = new Command("OK", Command.BACK, 100);

	private Command lastLogCommand = new Command("Last Log", Command.SCREEN, 90);

	private Command previousCommand = new Command("Previous", Command.SCREEN,
			20);

	private Command nextCommand = new Command("Next", Command.SCREEN, 30);

	private Font normalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	private Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

    public ErrorFormatter formatter = null;

	private boolean enabled = false;

	/**
	 * With maxEntries 30 the list grows to 31 entries and then stays at 31, because the oldest is
	 * dropped only once count exceeds the limit.
	 */
	public int maxEntries = 30;

	private int count = 0;

	/**
	 * Cursor for the paging commands; it stays null until Last Log is used, so Previous and Next
	 * show nothing before that.
	 */
	private ErrorEntry current = null;

	private ErrorEntry last = null;

	private ErrorEntry first = null;

    private Spacer spacer;
    private StringItem levelItem;
    private StringItem messageItem;
    private StringItem exceptionItem;
    private StringItem loggerItem;

    
	public static int defaultMaxEntries = 30;

	public LogScreen() {
		super("log4me");
		addCommand(okCommand);
		setCommandListener(this);
	}

	public void buildItems() {
		addCommand(previousCommand);
		addCommand(lastLogCommand);
		addCommand(nextCommand);
		
		// The items are created once and reused: showEntry sets their text and re-appends them
		// after deleteAll.
		spacer = new Spacer(getWidth(), 5);
		messageItem = new StringItem(null, "");
		messageItem.setFont(normalFont);
		messageItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);

		levelItem = new StringItem(null, "");
		levelItem.setFont(boldFont);
		levelItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);

		loggerItem = new StringItem(null, "");
		loggerItem.setFont(boldFont);
		loggerItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);
	 
		exceptionItem = new StringItem("[Exception]", "");
		exceptionItem.setFont(normalFont);
		exceptionItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);

	}

	public void onDone() {
		first = null;
		last = null;
		current = null;
		count = 0;
	}

	public void onLog(LogLevel level, String who, String whats, Throwable why) {
		if (enabled) {
			// The formatter is created on first use, and only when console output is enabled.
			if (formatter == null) {
				formatter = new DefaultLogFormatter();
			}
			System.out.println(formatter.formatMessage(level, who, whats, why));
		}

		// Dropping the oldest entry relies on first being non-null, which holds once count has
		// passed maxEntries.
		if (count > maxEntries) {
			first = first.getNext();
			first.setPrevious(null);
		} else {
			count++;
		}

		ErrorEntry entry = new ErrorEntry(level, who, whats, why);
		// An empty list takes the entry as both first and last; otherwise it is linked after last.
		if (last != null) {
			last.setNext(entry);
			entry.setPrevious(last);
			last = entry;
		} else {
			last = entry;
			first = entry;
		}

	}

	public void commandAction(Command command, Displayable displayable) {
		if (okCommand == command) {
			onOk();
		} else if (previousCommand == command) {
			showEntry(previousEntry());
		} else if (nextCommand == command) {
			showEntry(nextEntry());
		} else if (lastLogCommand == command) {
			showEntry(lastEntry());
		}

	}

    public void showEntry(ErrorEntry entry) {
        deleteAll();

        if (levelItem == null)
        {
            // levelItem is null until buildItems has run, which is how missing setup is detected.
            append("Appender is not initialized!");
        } else if (entry == null) {
            append("No log messages");
        } else {
            messageItem.setText(entry.getMessage());
            append(messageItem);
            append(spacer);
            
            levelItem.setText(entry.getLevel().toString());
            append(levelItem);

            loggerItem.setText(entry.getLoggerName());
            append(loggerItem);
            
            if (entry.getThrowable() != null) {
                exceptionItem.setText((entry.getThrowable().getMessage()));
                append(exceptionItem);
            }
        }
    }

    public ErrorEntry previousEntry() {
		// A null result leaves the cursor unchanged, so Previous at the oldest entry shows the
		// no-messages text without moving.
		ErrorEntry prev = current == null ? null : current.getPrevious();
		if (prev != null) {
			current = prev;
			return prev;
		}
		return null;
	}

	public ErrorEntry lastEntry() {
		if (last != null) {
			current = last;
			return last;
		}
		return null;
	}

	public ErrorEntry nextEntry() {
		ErrorEntry next = current == null ? null : current.getNext();
		if (next != null) {
			current = next;
			return next;
		}
		return null;
	}

	public abstract void onOk();

	public void setAppenderEnabled(boolean enabled) {
		this.enabled = enabled;
	}


}
