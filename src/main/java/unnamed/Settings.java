package unnamed;

/**
 * The Interface Settings.
 */
public interface Settings {
	
	/**
	 * Sets the Integer.
	 * 
	 * @param key the key
	 * @param value the value
	 * @return true, if successful
	 */
	public boolean setInt(String key, int value);
	
	/**
	 * Sets the String.
	 * 
	 * @param key the key
	 * @param value the value
	 * @return true, if successful
	 */
	public boolean setString(String key, String value);
	
	/**
	 * Sets the boolean.
	 * 
	 * @param key the key
	 * @param value the value
	 * @return true, if successful
	 */
	public boolean setBoolean(String key, boolean value);
	
	/**
	 * Gets the boolean.
	 * 
	 * @param key the key
	 * @return the boolean
	 */
	public Boolean getBoolean(String key);
	
	/**
	 * Gets the integer.
	 * 
	 * @param key the key
	 * @return the int
	 */
	public Integer getInt(String key);
	
	/**
	 * Gets the string.
	 * 
	 * @param key the key
	 * @return the string
	 */
	public String getString(String key);
	
	/**
	 * Deletes the stored settings.
	 * 
	 * @return true, if successful
	 */
	public boolean delete();

}
