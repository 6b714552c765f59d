/*
 * Hands out one shared instance each of the feed store, the history store and the settings store,
 * creating each one on its first request.
 */
package unnamed;

public class ServiceLocator {

  private static ContentManager feeds = null;
  private static TreeCursor historyStore = null;
  private static Settings settings = null;

  public static TreeCursor getHistoryStore() {
    if (historyStore == null) {
      historyStore = new RmsHistoryStore();
    }
    return historyStore;
  }

  public static ContentManager getFeeds() {
    if (feeds == null) {
      feeds = new RMSTreeProvider();
    }
    return feeds;
  }

  public static Settings getSettings() {
    if (settings == null) {
      settings = new RmsParameterStore();
    }
    return settings;
  }

  public static void deleteStores() {
    // Each store must already have been created through its getter, since the fields are used
    // without checks; after this, the next getter call creates a new instance.
    feeds.delete();
    feeds = null;
    historyStore.delete();
    historyStore = null;
    settings.delete();
    settings = null;
  }

}
