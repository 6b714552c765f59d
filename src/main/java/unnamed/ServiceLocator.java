package unnamed;

public class ServiceLocator {

  private static ContentManager feeds = null;
  private static TreeCursor storage = null;
  private static Settings session = null;

  public static TreeCursor getStorage() {
    if (storage == null) {
      storage = new RmsHistoryStore();
    }
    return storage;
  }

  public static ContentManager getFeeds() {
    if (feeds == null) {
      feeds = new RMSTreeProvider();
    }
    return feeds;
  }

  public static Settings getSession() {
    if (session == null) {
      session = new RmsParameterStore();
    }
    return session;
  }

  public static void shutdown() {
    feeds.delete();
    feeds = null;
    storage.delete();
    storage = null;
    session.delete();
    session = null;
  }

}
