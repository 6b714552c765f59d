/*
 * Lets the user enter a phone number and send the link of a feed entry or podcast feed by SMS. The
 * constructor picks the shared text from the node type, and commandAction validates the number
 * before sending, asking for confirmation first when network access is not yet allowed. submit
 * puts a progress form in this form's place and starts an SmsSender; its result events arrive in
 * onResult, which removes the progress form and shows an error, a confirmation or nothing. Back
 * unregisters a running send and detaches from the sender.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class SmsSendForm extends Form implements CommandListener, FeedTaskListener {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.form.SendSmsForm");
    private Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');
    private Command sendCommand = UiHelper.createCommand("send", Command.ITEM, 20, ' ');
    private TextField phoneField = null;
    private Spacer topSpacer = new Spacer(getWidth(), 3);
    private Spacer bottomSpacer = new Spacer(getWidth(), 3);
    private StringItem contentItem;
    private StringItem linkItem;
    private SmsSender sender;
    private Object pendingTask;
    /**
     * Stays empty when the node is neither a FeedEntry nor a PodcastFeed.
     */
    private String sharedText = "";

    public SmsSendForm(String title, TreeNode node) {
        super(title);
        if (node instanceof FeedEntry)
            this.sharedText = ((FeedEntry) node).getItem().getAlternateLink();
        else if (node instanceof PodcastFeed)
            this.sharedText = ((PodcastFeed) node).getUrl();

        // The field accepts at most 20 characters and uses the phone number input constraint.
        phoneField = ItemFactory.createTextField(ResourceUtil.getString("enter.phone.number"),
                "", Item.LAYOUT_NEWLINE_AFTER, 20, TextField.PHONENUMBER);
        this.contentItem = ItemFactory.createHeading(ResourceUtil.getString("content"));
        this.linkItem = ItemFactory.createPlainItem(this.sharedText);
        this.addCommand(backCommand);
        this.addCommand(sendCommand);
        this.append(topSpacer);
        this.append(phoneField);
        this.append(bottomSpacer);
        this.append(contentItem);
        this.append(linkItem);
        this.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            // pendingTask is set only by submit, so this branch runs only after a send was
            // started; unregistering it marks that send cancelled.
            if (pendingTask != null) {
                ThreadRegistry.unregister(pendingTask);
                sender.removeListener(this);
                sender = null;
            }
            ScreenNavigator.pop();
        } else if (command == sendCommand && ScreenNavigator.current() == this) {
            // Trimming makes a number of only spaces count as empty; the alert is shown and the
            // field is brought into view.
            if ("".equals(phoneField.getString().trim())) {
                ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("empty.alert")));
                ItemFactory.showItem(phoneField);
            } else {
                if (StoragePaths.networkAccessAllowed) {
                    submit();
                } else {
                    // The confirmation screen takes this form's place in the history; its execute
                    // goes through submitForm to reach the private submit.
                    ScreenNavigator.replace(new ConfirmAction(null) {
                        public void execute() {
                            submitForm(SmsSendForm.this);
                        }
                    });
                }
            }
        }
    }

    private void submit() {
        ProgressForm progressForm = new ProgressForm();
        progressForm.setListener(this);
        // replace pops the top of the history, so the progress form takes the place of whatever
        // screen is current.
        ScreenNavigator.replace(progressForm);

        sender = new SmsSender(phoneField.getString(), sharedText);
        sender.addListener(this);
        // Keeps the sender's handle so back and cancellation can unregister it.
        pendingTask = sender.start();
    }

    public void onResult(Event origin, Item2 event) {
        logger.info("Event: " + event);

        // The progress form is removed before any result screen, so errors and alerts are not
        // stacked above it.
        if (ScreenNavigator.current() instanceof ProgressForm) {
            ScreenNavigator.pop();
        }

        if (event instanceof AppError) {
            ErrorForm errorForm = ErrorForm.getInstance();
            errorForm.addError((AppError) event);
            ScreenNavigator.push(errorForm);
        } else if (event instanceof DefaultNode) {
            // Marks the running send cancelled and leaves the current screen.
            ThreadRegistry.unregister(pendingTask);
            ScreenNavigator.pop();
        } else if (event instanceof DefaultItem) {
            ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("message.sent")));
        }
    }

    /**
     * Applies the same node-type rules as the constructor, and accepts only a link of 1 to 160
     * characters, the length of a single SMS text.
     */
    public static boolean canSend(TreeNode node) {
        if (node == null) return false;

        String uri = "";

        if (node instanceof FeedEntry)
            uri = ((FeedEntry) node).getItem().getAlternateLink();
        else if (node instanceof PodcastFeed)
            uri = ((PodcastFeed) node).getUrl();

        // For example a 161-character feed URL, a null alternate link, or any other node type
        // (empty text) returns false.
        if (uri == null || uri.length() > 160 || uri.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Static entry point used by the anonymous confirmation action to run submit on the given
     * form.
     */
    public static void submitForm(SmsSendForm form) {
        form.submit();
    }
}
