/*
 * Menu entry that replaces the current screen with an ImportFsForm rooted at the feed tree's root.
 */
package unnamed;

public class ImportFileAction extends MenuEntry {
    public ImportFileAction() {
        super(ResourceUtil.getString("import.feeds.local"),
                        ResourceUtil.createImage("/resources/import-file.png"));
    }

    public void execute() {
        ScreenNavigator.replace(new ImportFsForm(ServiceLocator.getFeeds().getRoot()));
    }
}
