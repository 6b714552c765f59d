package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

/**
 *
 * Displays a search form for feeds.
 *
 */
public class SearchForm extends Form implements CommandListener {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.form.SearchForm");

    /** returns to the previous screen */
    private Command backCommand = UiHelper.createCommand("back", Command.BACK, 2, ' ');
    /** submit the form */
    private Command searchCommand = UiHelper.createCommand("search", Command.OK, 1, ' ');

    /** a divider between the text field and the choicegroup */
    private Spacer middleSpacer = new Spacer(this.getWidth(), 5);

    /** a divider before the text field */
    private Spacer topSpacer = new Spacer(this.getWidth(), 3);
    /** a divider at the bottom */
    private Spacer bottomSpacer = new Spacer(this.getWidth(), 3);

    /** a text field for user to search */
    private TextField keywordField = ItemFactory.createTextField(ResourceUtil.getString("enter.keyword"), "",
                                     Item.LAYOUT_NEWLINE_AFTER, 20, TextField.ANY);

    /** a group of alternatives to retrieve different number of feed */
    private ChoiceGroup countChoice = new ChoiceGroup(ResourceUtil.getString("get.feeds"), Choice.EXCLUSIVE);

    /**
     * Constructor for the SearchForm object
     *
     */
    public SearchForm() {
        super(ResourceUtil.getString("search"));

        // The labels are parsed as the maximum result count, so they must stay plain integers.
        countChoice.append("5", null);
        countChoice.append("10", null);
        countChoice.append("15", null);
        countChoice.append("30", null);
        this.addCommand(backCommand);
        this.addCommand(searchCommand);
        this.append(topSpacer);
        this.append(keywordField);
        this.append(middleSpacer);
        this.append(countChoice);
        this.append(bottomSpacer);
        this.setCommandListener(this);
    }

    /**
     *
     *   Called if a command button was pressed.
     *
     *
     * @param command  Command that was pressed.
     * @param disp  Displayable screen that the command is on.
     */
    public void commandAction(Command command, Displayable disp) {
        if (command == searchCommand) {
            // Without network permission the user must confirm first; the confirmation then runs
            // the search on this same form.
            if (StoragePaths.networkAccessAllowed) {
                search();
            } else {
                ScreenNavigator.replace(new ConfirmAction(null) {

                    public void execute() {
                        runSearch(SearchForm.this);
                    }

                });
            }

        } else if (command == backCommand) {
            ScreenNavigator.pop();
        }
    }

    /**
     * search feeds for the entered keyword and show the results.
     */
    private void search() {
        try {
            // Any failure, such as no selection or an unparsable label, shows the internal error
            // form instead.
            int index = this.countChoice.getSelectedIndex();
            SearchQuery query = new SearchQuery();
            query.setQuery(keywordField.getString());
            // Picking "15", for example, asks for at most 15 results.
            query.setMaxResults(Integer.parseInt(countChoice.getString(index)));

            SearchResultsList page = new SearchResultsList(true);
            // The results page is shown before the search starts, so it is already current when
            // results arrive.
            ScreenNavigator.replace(page);

            page.search(query);
        } catch (Exception e) {
            ErrorForm errorForm = ErrorForm.getInstance();
            errorForm.addError(new InternalAppErrorEvent(0));
            ScreenNavigator.replace(errorForm);
        }
    }

    /**
     * runs the search.
     *
     * @param sourceForm The source form from which the runnable <b>task</b> class is executed.
     */
    public static void runSearch(final SearchForm sourceForm) {
        // This static entry point lets the confirmation action run the search of a given form.
        sourceForm.search();
    }

}
