package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

public class MailSettingsForm extends Form implements CommandListener {
    private Logger log = Logger.getLogger("net.sysarel.feedreader.lcdui.form.MailForm");

    /**
     * Static, so all instances share these two command objects, which commandAction matches by
     * identity.
     */
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');
    private static Command confirmCommand = UiHelper.createCommand("confirm", Command.ITEM, 20, ' ');

    /**
     * Starts the mail, server and port fields on a new line; the name field uses
     * LAYOUT_NEWLINE_AFTER instead.
     */
    private int fieldLayout = Item.LAYOUT_NEWLINE_BEFORE;
    private Spacer topSpacer = new Spacer(getWidth(), 3);
    private Spacer nameSpacer = new Spacer(getWidth(), 5);
    private Spacer mailSpacer = new Spacer(getWidth(), 5);
    private Spacer serverSpacer = new Spacer(getWidth(), 5);
    private TextField nameField;
    private TextField mailField;
    private TextField serverField;
    private TextField portField;
    /**
     * Set by loadSettings and reused by commandAction to write values back.
     */
    public Settings settingsStore = null;

    public MailSettingsForm(String title) {
        super(title);
        nameField = ItemFactory.createTextField(ResourceUtil.getString("name"), "", Item.LAYOUT_NEWLINE_AFTER, 50,
                                                TextField.ANY);
        mailField = ItemFactory.createTextField(ResourceUtil.getString("mail"), "", fieldLayout,
                                                256, TextField.EMAILADDR);
        serverField = ItemFactory.createTextField(ResourceUtil.getString("smtp.server.name"), "", fieldLayout,
                                                  256, TextField.ANY);
        portField = ItemFactory.createTextField(ResourceUtil.getString("smtp.server.port"), "", fieldLayout,
                                                256, TextField.NUMERIC);

        // Must run before any command arrives, because commandAction relies on settingsStore being
        // set.
        loadSettings();

        addCommand(backCommand);
        addCommand(confirmCommand);

        append(topSpacer);
        append(nameField);
        append(nameSpacer);
        append(mailField);
        append(mailSpacer);
        append(serverField);
        append(serverSpacer);
        append(portField);

        setCommandListener(this);
    }

    private void loadSettings() {
        settingsStore = ServiceLocator.getSettings();
        // A null result means nothing is stored and leaves the field empty; commandAction saves
        // under the same key strings, so both places must change together.
        String tmp = settingsStore.getString("HW@&name@#*&");

        if (tmp != null) {
            nameField.setString(tmp);
        }

        tmp = settingsStore.getString("^&@#^mail(*@#(");

        if (tmp != null) {
            mailField.setString(tmp);
        }

        tmp = settingsStore.getString("!T@*smtpServer@#");

        if (tmp != null) {
            serverField.setString(tmp);
        }

        Integer port = settingsStore.getInt("!&@*smtpPort^!&");

        // A stored -1 is shown as port 25, the usual SMTP port; a null leaves the field empty.
        if (port != null) {
            if (port.toString().equals("-1")) {
                portField.setString("25");
            } else {
                portField.setString(port.toString());
            }
        }
    }

    public void commandAction(Command c, Displayable s) {
        if (c == confirmCommand) {
            boolean isOk = false;

            // Saved before validation, so the name is kept even if the address is rejected.
            settingsStore.setString("HW@&name@#*&", nameField.getString());

            String mail = mailField.getString();

            //Make sure the user has a valid e-mail address
            if (isValidEmail(mail)) {
                isOk = true;
                settingsStore.setString("^&@#^mail(*@#(", mail);
            } else {
                ScreenNavigator.push(new InfoAlert(ResourceUtil.getString("mail.address.invalid")));
            }

            settingsStore.setString("!T@*smtpServer@#", serverField.getString());
            // Server and port are saved whether or not the address was accepted; the port goes in
            // as text via setString, while loadSettings reads it back with getInt.
            settingsStore.setString("!&@*smtpPort^!&", portField.getString());

            //Close the form once the address was accepted
            if (isOk) {
                ScreenNavigator.pop();
            }
        } else if (c == backCommand) {
            ScreenNavigator.pop();
        }
    }

    private boolean isValidEmail(String address) {
        boolean isOk = true;

        //Store this for future use
        int len = address.length();

        //Check for the @ symbol
        int atIdx = address.indexOf('@');

        if (atIdx == -1) {
            return false;
        }

        //We can assume that the e-mail address
        //looks like 'user@domain.tld' here,
        //we need at least a user name, a domain
        //and a top-level domain
        String userName = address.substring(0, atIdx);
        String domain = address.substring((atIdx + 1), len);
        String domainName = null;
        String tld = null;

        //Look for a dot
        int dotIdx = domain.indexOf('.');

        if (dotIdx == -1) {
            return false;
        }

        //Now cut up the remainder
        domainName = domain.substring(0, dotIdx);
        tld = domain.substring((dotIdx + 1), domain.length());

        if (userName.length() < 1) {
            isOk = false;
        }

        if (domainName.length() < 1) {
            isOk = false;
        }

        if (tld.length() < 2) {
            isOk = false;
        }

        return isOk;
    }
}
