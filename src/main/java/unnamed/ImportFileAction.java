package unnamed;

public class ImportFileAction extends MenuEntry {
    public ImportFileAction() {
        super(ResourceUtil.getString("import.feeds.local"),
                        ResourceUtil.createImage("/resources/import-file.png"));
    }

    public void execute() {
        TreeNode current = ServiceLocator.getFeeds().getRoot();
        ScreenNavigator.replace(new ImportFsForm(current));
    }
}
