/*
 * Shows details of a headline's item. The constructor registers the inherited back command and
 * this form as listener, then populate appends the top spacer and the item's details. These are
 * the title, publish date, authors, iTunes keywords and iTunes author, added through inherited add
 * methods. Back pops the screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class HeadlineInfoForm extends EpisodeDetails implements CommandListener {
	private FeedEntry headline;
	private FeedItem info;

	/**
	 * Create an info-form for a headline.
	 * 
	 * @param headline
	 */
	public HeadlineInfoForm(FeedEntry headline) {
		super(ResourceUtil.getString("headline.info"));
		this.headline = headline;
		addCommand(backCommand);
		setCommandListener(this);
		populate();
	}

	private void populate() {
		append(spacerTop);
		info = headline.getItem();
		addTitle(info.getTitle());
		addPublishDate(info.getPubDate());
		addAuthors(info.getAuthors());
		addItunesKeywords(info.getItunesKeywords());
		addItunesAuthor(info.getItunesAuthor());
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			ScreenNavigator.pop();
		}
	}
}
