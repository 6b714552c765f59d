package unnamed;

/**
 * An application that can be shut down.
 */
public interface Shutdownable {
	/**
	 * Called to end the application; the implementation decides what that involves.
	 */
	public void quit();
}
