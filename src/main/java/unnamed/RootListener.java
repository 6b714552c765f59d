package unnamed;

/**
 * Gets told when a file system root is added (0) or removed (1).
 */
public interface RootListener {
	/**
	 * root names the file system root that was added or removed.
	 */
	public void rootChanged(int type, String root);
}
