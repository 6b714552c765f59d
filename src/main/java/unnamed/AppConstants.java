/*
 * Resolves application-wide strings once, at class load: the title, import category and OPML
 * export file name from the resource bundle, plus the device locale system property.
 */
package unnamed;

/**
 * Defines application-scope constants.
 */
public class AppConstants {
    public static final String appTitle = ResourceUtil.getString("application.title");
    public static final String importCategory = ResourceUtil.getString("import.category");
    public static final String opmlFileName = ResourceUtil.getString("exported.opml.file") + ".opml";
    public static final String locale = System.getProperty("microedition.locale");
}
