/*
 * Keeps a duplicate-free list of FeedTaskListener objects and hands every fired item to all of
 * them, passing itself as the event source.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * @class EventSource 
 */
public abstract class EventSource implements Event {

  public Vector listeners;

  public EventSource() {
    listeners = new Vector();
  }

  public void addListener(FeedTaskListener listener) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
  }

  public void addListeners(Vector list) {
    if (listeners != null) {
      Enumeration enumeration = list.elements();
      while (enumeration.hasMoreElements()) {
        FeedTaskListener listener = (FeedTaskListener) enumeration
            .nextElement();
        if (!listeners.contains(listener)) {
          listeners.addElement(listener);
        }
      }
    }
  }

  public void removeListener(FeedTaskListener listener) {
    listeners.removeElement(listener);
  }

  /**
   * Listeners are called in registration order on the calling thread, so every onResult has run
   * before fireEvent returns.
   */
  public void fireEvent(Item2 event) {
    Enumeration enumeration = listeners.elements();
    while (enumeration.hasMoreElements()) {
      FeedTaskListener listener = (FeedTaskListener) enumeration
          .nextElement();
      listener.onResult(this, event);
    }
  }
}
