package unnamed;

/**
 * An interface which is called to handle the logged messages
 */
public interface LogHandler {
	
	/**
	 * Receives each enabled message with the logger's name. From info and warning, t is null.
	 */
	public void onLog(LogLevel level, String name, String message, Throwable t);
	
	public void onDone();

}
