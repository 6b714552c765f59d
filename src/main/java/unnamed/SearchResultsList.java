/*
 * Shows feeds found by a search and lets the user open, move or share one. Results live in a
 * static SearchResultsFolder singleton, so they outlast this list; the constructor either clears
 * them or rebuilds rows from them. search pushes a progress form and starts a SyndicSearchTask
 * whose events come back through onResult, which adds found feeds to the store and the list
 * together. Row i therefore always matches store child i, and commandAction reads the selected
 * node from the store by that index.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Takes feeds retrieved by SyndicSearchTask and presents them to the user. A single
 * feed is selectable for adding to your folder.
 */
public class SearchResultsList extends List implements CommandListener, FeedTaskListener {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.list.SearchResultsList");
    private SearchQuery query;
    /**
     * Static and shared, so a new list built with reinitialize false shows results from an earlier
     * search.
     */
    private static SearchResultsFolder resultStore = SearchResultsFolder.getInstance();
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 10, ' ');
    private static Command openCommand = UiHelper.createCommand("open", Command.OK, 20, ' ');
    private static Command moveCommand = UiHelper.createCommand("move", Command.SCREEN, 30, ' ');
    private static Command sendCommand = UiHelper.createCommand("send.content", Command.SCREEN, 40, ' ');
    private SyndicSearchTask searchTask;
    private Object pendingTask;

    public SearchResultsList(boolean reinitialize) {
        super(ResourceUtil.getString("search.results"), IMPLICIT);
        UiHelper.setTitleImage(this, resultStore.getIcon());
        setFitPolicy(Choice.TEXT_WRAP_ON);
        addCommand(backCommand);
        setCommandListener(this);

        // reinitialize discards previous search results
        if (reinitialize) {
            resultStore.clear();
        } else {
            // open, move and send act on a selected feed, so they are only added when there is at
            // least one stored result.
            if (resultStore.getChildCount() > 0) {
                addCommand(openCommand);
                addCommand(moveCommand);
                addCommand(sendCommand);
            }

            populate();
        }
    }

    /**
     * Appends in store order, keeping row indices aligned with store child indices.
     */
    private void populate() {
        Enumeration en = resultStore.children();

        while (en.hasMoreElements()) {
            PodcastFeed feed = (PodcastFeed) en.nextElement();
            append(feed.getName(), feed.getIcon());
        }
    }

    /**
     * The progress form gets this list as its listener, so its events also reach onResult.
     * pendingTask is the thread returned by search, or null if it could not be started.
     */
    public void search(SearchQuery query) {
        this.query = query;
        // add progress feedback
        ProgressForm progressForm = new ProgressForm();
        progressForm.setListener(this);
        ScreenNavigator.push(progressForm);

        searchTask = new SyndicSearchTask();
        searchTask.addListener(this);
        pendingTask = searchTask.search(this.query);
    }

    public void onResult(Event event, Item2 eventData) {
        // Only pops when the progress form is on top, so events after the first leave this list in
        // place.
        if (ScreenNavigator.current() instanceof ProgressForm) {
            ScreenNavigator.pop();
        }

        if (eventData instanceof HandlerHolder) {
            PodcastFeed entry = ((HandlerHolder) eventData).getNodeHolder().getNode();

            String label = entry.getName();

            // Store and list are updated together to keep their indices aligned. addCommand has no
            // effect for a command the screen already has, so repeating it per result is harmless.
            resultStore.addChild(entry);

            append(label, entry.getIcon());
            addCommand(openCommand);
            addCommand(moveCommand);
            addCommand(sendCommand);
        } else if (eventData instanceof AppError) {
            // The error is collected in the shared ErrorForm singleton before it is shown.
            AppError evt = (AppError) eventData;
            ErrorForm errorForm = ErrorForm.getInstance();
            errorForm.addError(evt);

            // unregister search task
            ThreadRegistry.unregister(Thread.currentThread());
            // display error form either replacing or above progress form
            if (this.size() > 0) {
                // With results already listed the error goes on top, so back returns to them; with
                // none it takes this list's place in the history.
                ScreenNavigator.push(errorForm);
            } else {
                ScreenNavigator.replace(errorForm);
            }
        } else if (eventData instanceof DefaultNode) {
            // remove from listener queue
            if (searchTask != null) {
                // Detaching first stops further task events from reaching this list before the
                // search is marked cancelled.
                searchTask.removeListener(this);
            }
            // unregister search task
            ThreadRegistry.unregister(this.pendingTask);
            // when current is abandoned pop form screen navigator history
            ScreenNavigator.pop();
        } else if (eventData instanceof FinishedEvent) {
            // Unregisters whichever thread delivered the finished event.
            ThreadRegistry.unregister(Thread.currentThread());
        }
    }

    public void commandAction(Command action, Displayable d) {
        if (action == backCommand) {
            ScreenNavigator.pop();
        } else if (action == SELECT_COMMAND || action == openCommand) {
            // An empty list has no selection and reports -1.
            if (this.getSelectedIndex() == -1) {
                return;
            }
            TreeNode node = resultStore.getChild(this.getSelectedIndex());

            if (node instanceof PodcastFeed) {
                new TrackerSettings(node.getName(), (PodcastFeed) node).start(false);
            }
        } else if (action == moveCommand) {
            TreeNode node = resultStore.getChild(this.getSelectedIndex());

            if (node instanceof PodcastFeed) {
                showMove((PodcastFeed) node);
            }
        } else if (action == sendCommand) {
            TreeNode node = resultStore.getChild(this.getSelectedIndex());

            if (node instanceof PodcastFeed) {
                showSend((PodcastFeed) node);
            }
        }
    }

    private void showMove(PodcastFeed feed) {
        // Moving replaces this list in the history, while sending pushes the share menu so back
        // returns here.
        ScreenNavigator.replace(new MoveNotificationForm(feed));
    }

    private void showSend(PodcastFeed feed) {
        ScreenNavigator.push(new ShareMenu(ResourceUtil.getString("send.content"), feed));
    }
}
