/*
 * Detail screen for one feed entry, titled with its parent's name and icon. The constructor
 * appends the entry's title, its content text and, for items with media, a podcast yes or no line.
 * It then adds commands that depend on the item and the discovery flag. commandAction pushes the
 * matching screen for each command. The goto command opens the link directly when network access
 * is allowed, and otherwise only after a confirmation screen.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class FeedItemForm extends Form
implements CommandListener
{

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.form.FeedItemForm");
    
    private int itemLayout = Item.LAYOUT_NEWLINE_BEFORE;
    /**
     * The commands are static, so all instances share the same Command objects; commandAction
     * tells them apart by identity.
     */
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');
    private static Command headlineInfoCommand = UiHelper.createCommand("headline.info", Command.SCREEN, 20, ' ');
    private static Command podcastCommand = UiHelper.createCommand("podcast", Command.SCREEN, 30, ' ');
    private static Command saveCommand = UiHelper.createCommand("save", Command.SCREEN, 40, ' ');
    private static Command sendCommand = UiHelper.createCommand("send", Command.SCREEN, 50, ' ');
    private static Command gotoCommand = UiHelper.createCommand("goto", Command.SCREEN, 60, ' ');
    
    private Spacer spacer = new Spacer(getWidth(), 3);

    private StringItem titleItem;
    private StringItem descriptionItem;
    private StringItem podcastAnswerItem;
    private StringItem podcastLabelItem;

    private FeedEntry feedItem;

/************************************************************************************************************************/
/**                                                       CONSTRUCTORS                                                  */
/************************************************************************************************************************/ 
    
    public FeedItemForm(FeedEntry item, boolean discoveryMode)
    {
        // The entry must have a parent, whose name and icon title the form.
        super(item.getParent().getName());
        UiHelper.setTitleImage(this, item.getParent().getIcon());
        
        feedItem = item;
            
        FeedItem headline = item.getItem();
        
        append(spacer);
        
        // getName reads the item's title, so the title line appears only when the item has one.
        if(feedItem.getName() != null) {
        	titleItem = ItemFactory.createStringItem("", feedItem.getName(), itemLayout, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        	append(titleItem);
        }
        // Content text is shown as one plain string item; a null text adds no description line.
        if(headline.getContentText() != null) {
            
            descriptionItem = ItemFactory.createStringItem("", headline.getContentText(), itemLayout, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            append(descriptionItem);
        }
        
        // hasMedia and the enclosure count are checked separately. An item with media but no
        // enclosures shows the no answer and still gets the podcast command, which then shows the
        // no-podcast alert.
        if(headline.hasMedia())
        {
            addCommand(podcastCommand); 
            
            podcastLabelItem = ItemFactory.createStringItem("",  ResourceUtil.getString("have.podcast"), itemLayout, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            append(podcastLabelItem);
            
            if(headline.getEnclosures().length > 0)
            	podcastAnswerItem = ItemFactory.createStringItem("", ResourceUtil.getString("yes"), itemLayout, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            else
            	podcastAnswerItem = ItemFactory.createStringItem("", ResourceUtil.getString("no"), itemLayout, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            
            append(podcastAnswerItem);
        }
        
        addCommand(backCommand);
        
        // An identity comparison with the shared placeholder entry; that placeholder gets neither
        // send nor goto.
        if(feedItem.getItem() != TreeFactory.EMPTY_ENTRY)
        {
            addCommand(sendCommand);
            addGotoCommand(feedItem.getItem().getAlternateLink());
        }
        
        // Save and headline info appear only in discovery mode.
        if(discoveryMode)
        {
            addCommand(saveCommand);
            addCommand(headlineInfoCommand);
        }
        setCommandListener(this);
    }

/************************************************************************************************************************/
/**                                                      COMMAND ACTIONS                                                 */
/************************************************************************************************************************/     
	public void commandAction(Command c, Displayable d)
    {
        if(c == backCommand)
        {
        	ScreenNavigator.pop();
        }
        else  if(c == saveCommand)
        {   
            
            // Saving pushes a history list built from the history store's root, with this entry to
            // be placed in it.
            ScreenNavigator.push(new HistoryList((HistoryNode)ServiceLocator.getHistoryStore().getHistory(), feedItem));
        }
        else if(c == sendCommand)
        {
            ScreenNavigator.push(new ShareMenu(ResourceUtil.getString("send.content"), feedItem));
        }
        else  if(c == headlineInfoCommand)
        {   
            ScreenNavigator.push(new HeadlineInfoForm(feedItem));
        }
        else if(c == gotoCommand)
        {
        	// The static flag decides between opening the link at once and asking first.
        	if(StoragePaths.networkAccessAllowed)
        	{
        		openLink(feedItem.getItem().getAlternateLink());
        	}
        	else
        	{
        		// The link is kept in the action's target and cast back to String in execute,
        		// which opens it and then pops the confirmation screen.
        		ConfirmAction confirmAction = new ConfirmAction(feedItem.getItem().getAlternateLink())
            	{
            		public void execute()
            		{
            			FeedItemForm.openLinkFor(FeedItemForm.this, (String)target);
            			ScreenNavigator.pop();
            		}
            	};
            	ScreenNavigator.push(confirmAction);
        	}
        }
        else if(c == podcastCommand)
        {
            // The enclosure array is read again here, so the choice made at construction time is
            // not relied on.
            Timestamped[] items = feedItem.getItem().getEnclosures();
          
            if(items != null && items.length > 0)
            {
            	ScreenNavigator.push(new EpisodeList(feedItem.getItem(), items));
            }
            else
            {
                // The alert stays up for 3000 ms.
                ScreenNavigator.showAlert(ResourceUtil.getString("alert.title"), ResourceUtil.getString("dont.have.podcast"), 3000, AlertType.INFO);
            }
        }
    }
/************************************************************************************************************************/
/**                                                 PRIVATE HELPER METHODS                                               */
/************************************************************************************************************************/      
	private void addGotoCommand(String alternateLink)
	{
		// A null link or one that is blank after trimming, such as "  ", adds no goto command.
		if(alternateLink != null && ! alternateLink.trim().equals(""))
		addCommand(gotoCommand);
	}
	private void openLink(String url)
	{
		try
    	{
			// platformRequest passes the URL to the device. Any exception it throws is turned into
			// an unable-to-connect alert pushed on top.
			ScreenNavigator.getMidlet().platformRequest(url);
    	}
    	catch(Exception e)
    	{
    		ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("unable.to.connect")));
    	}
	}
	
	/**
	 * Gives code outside the instance a way to open a link through a given form.
	 */
	public static void openLinkFor(FeedItemForm owner, String url)
	{
		owner.openLink(url);
	}
}
