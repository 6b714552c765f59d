package unnamed;

/**
 * Interface for task listeners.
 */
public interface FeedTaskListener {
	
	/**
	 * Gets invoked whenever a task sends a notification event.
	 * 
	 * <ul>
	 * 	<li>The source of the event is allways the object dispatching the event.
	 * 	<li>The second parameter is an item object supplied with the event.
	 * </ul>
	 * 
	 * @param source
	 * @param info
	 */
	public void onResult(Event source, Item2 info);
	
}
