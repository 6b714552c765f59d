/*
 * Composes an e-mail about a feed entry or podcast feed, prefilled with its title as subject and
 * its link or URL as body. Send checks the recipient and network permission, then swaps the form
 * for a ProgressForm and starts a MailSender. Both report back to onResult, which closes the
 * progress form and shows an error, a sent notice or a settings notice. Back drops a pending send
 * by unregistering it and detaching from the sender.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

/**
 * @class SendMailForm
 */
public class SendMailForm extends Form implements CommandListener,
		FeedTaskListener {

	private Logger logger = Logger
			.getLogger("net.sysarel.feedreader.lcdui.form.SendMailForm");
	private static Command backCommand = UiHelper.createCommand("back",
			Command.BACK, 10, ' ');
	private static Command sendCommand = UiHelper.createCommand("send",
			Command.ITEM, 20, ' ');

	private int fieldLayout = Item.LAYOUT_NEWLINE_BEFORE;
	private Spacer spacerTop = new Spacer(getWidth(), 3);

	private Spacer spacerMiddle = new Spacer(getWidth(), 5);

	private Spacer spacerBottom = new Spacer(getWidth(), 5);

	private TextField toField = null;

	private TextField subjectField = null;

	private TextField bodyField = null;

	private MailSender sender;

    private Object pendingTask;
	
	public SendMailForm(String title, TreeNode node) {
		super(title);

		String feedTitle = "";
		String feedLink = "";

		if (node instanceof FeedEntry) {
			FeedEntry entry = (FeedEntry) node;
			feedTitle = entry.getItem().getTitle();
			feedLink = entry.getItem().getAlternateLink();
		} else if (node instanceof PodcastFeed) {
			PodcastFeed feed = (PodcastFeed) node;
			feedTitle = feed.getName();
			feedLink = feed.getUrl();
		}

		// Null titles or links become empty strings so the length checks below work.
		String body = feedLink == null ? "" : feedLink;

		String subject = feedTitle == null ? "" : feedTitle;

		// Prefills are kept within the 256-character maximum the fields are created with; a
		// 300-character title becomes its first 255 characters.
		if (subject.length() > 256) {
			subject = subject.substring(0, 255);
		}

		if (body.length() > 256) {
			body = body.substring(0, 255);
		}

		append(spacerTop);

		toField = ItemFactory.createTextField(new StringBuffer().append(
				ResourceUtil.getString("to")).append(":").toString(), "",
				fieldLayout, 128, TextField.EMAILADDR);

		subjectField = ItemFactory.createTextField(new StringBuffer().append(
				ResourceUtil.getString("subject")).append(":").toString(),
				subject, fieldLayout, 256, TextField.ANY);

		bodyField = ItemFactory.createTextField(ResourceUtil
				.getString("content"), body, fieldLayout, 256, TextField.ANY);

		addCommand(backCommand);
		addCommand(sendCommand);

		append(toField);
		append(spacerMiddle);
		append(subjectField);
		append(spacerBottom);
		append(bodyField);

		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
            if (pendingTask != null)
            {
                ThreadRegistry.unregister(pendingTask);
                sender.removeListener(this);
                sender = null;
            }
            ScreenNavigator.pop();
		} else if (command == sendCommand) {
			// Ignored unless this form is on top, so Send from the progress or confirm screen
			// starts nothing.
			if (ScreenNavigator.current() == this) {
                // Blank or whitespace-only addresses show an alert and move focus back to the
                // address field.
                String recipient = toField.getString().trim();
                if("".equals(recipient))
                {
                    ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("empty.alert")));
                    ItemFactory.showItem(toField);
                }
                else
                {
                    if (StoragePaths.networkAccessAllowed) {
                        this.sendMail();
                    } else {
                        // Without network permission the form is replaced by a confirmation; yes
                        // sets the flag and sends through triggerSend.
                        ScreenNavigator.replace(new ConfirmAction(null) {
                            private final SendMailForm form;
                            {
                                form = SendMailForm.this;
                            }
                            public void execute() {
                                SendMailForm.triggerSend(form);
                            }
                        });
                    }
                }
			}
		}
	}

	private void sendMail() {
		ProgressForm progress = new ProgressForm();
		progress.setListener(this);
		ScreenNavigator.replace(progress);
		sender = new MailSender(toField.getString(), subjectField.getString(),
				bodyField.getString());
		sender.addListener(this);
		// pendingTask keeps the value returned by startSending so Back and onResult can unregister
		// it.
		pendingTask = sender.startSending();

	}

    public void onResult(Event event, Item2 item)
	{
		logger.info(new StringBuffer().append("Event: ").append(item)
                     .toString());

		// clear progress button event if necessary
		if (ScreenNavigator.current() instanceof ProgressForm)
		{
			ScreenNavigator.pop();
		}

		if (item instanceof AppError)
		{
			ErrorForm form = ErrorForm.getInstance();
			form.addError((AppError) item);
            // The thread delivering the error is unregistered here, not pendingTask.
            ThreadRegistry.unregister(Thread.currentThread());
			ScreenNavigator.replace(form);
		}
		else if ( item instanceof DefaultNode)
		{
            // After the progress form was popped above, this pop also removes the screen below it.
            ThreadRegistry.unregister(pendingTask);
			ScreenNavigator.pop();
		}
		else if (item instanceof DefaultItem)
		{
			ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("message.sent")));
		}
		else if (item instanceof StringHolder)
		{
			ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("settings.uncompiled")));
		}
	}

	/**
	 * Static entry point used by the confirmation's execute to start sending on the given form.
	 */
	public static void triggerSend(SendMailForm form) 
	{
        form.sendMail();
	}
}
