/*
 * Folder for search results, created the first time getInstance is called and then placed under
 * the feeds root. clear empties its children but leaves the folder in the tree.
 */
package unnamed;

import java.util.Vector;

public class SearchResultsFolder extends AbstractCategory {
	
	private static SearchResultsFolder instance;
	
	private SearchResultsFolder() {
		super(ServiceLocator.getFeeds().getRoot(), ResourceUtil.getString("search.results"));		
		this.icon = ImageCache.getImage("/resources/search.png");
		children = new Vector();
	}
	
	public static SearchResultsFolder getInstance() {
		if(instance == null) {
			instance = new SearchResultsFolder();
			ServiceLocator.getFeeds().getRoot().addChild(instance);
		}
		return instance;
	}

	public void clear() {
		this.children.removeAllElements();
	}
}
