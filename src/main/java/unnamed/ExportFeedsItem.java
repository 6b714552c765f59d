/*
 * Menu entry with a localized label and an export icon; executing it replaces the current screen
 * with an ExportForm.
 */
package unnamed;

public class ExportFeedsItem extends MenuEntry {

    public ExportFeedsItem() {
        super(ResourceUtil.getString("export.feeds"), 
        		ResourceUtil.createImage("/resources/export-file.png")); 
    }
    
    public void execute() {
        ScreenNavigator.replace(new ExportForm());
    }
}
