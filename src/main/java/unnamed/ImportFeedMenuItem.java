package unnamed;

public class ImportFeedMenuItem extends unnamed.MenuEntry {
    private String url;
    private String category;
    private boolean defaultUrlUsed = false;

    public ImportFeedMenuItem(String title, String category, String url) {
        super(title, ResourceUtil.createImage("/resources/import-net.png"));

        if (category == null) {
            category = ResourceUtil.getString("import.category");
        }

        this.category = category;

        // Set the default url if necessary.
        if (url == null) {
            url = "http://";

            // Records, for the import form, that the URL is only the prefix.
            defaultUrlUsed = true;
        }

        this.url = url;
    }

    public void execute() {
        ScreenNavigator.replace(new ImportFeedForm(category, url, defaultUrlUsed));
    }
}
