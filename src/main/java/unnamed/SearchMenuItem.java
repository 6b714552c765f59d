/*
 * Menu entry that shows the search form in place of the current screen.
 */
package unnamed;

/**
 * Search at syndic8 podcast feed repositories.
 */
public class SearchMenuItem extends MenuEntry {

    public SearchMenuItem() {
        super(ResourceUtil.getString("search"),
                ResourceUtil.createImage("/resources/search.png"));
    }

    public void execute() {
        ScreenNavigator.replace(new SearchForm());
    }
}
