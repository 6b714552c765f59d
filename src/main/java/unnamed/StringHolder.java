/*
 * Item2 wrapper for a string value fixed at construction.
 */
package unnamed;

public class StringHolder extends Item2 {
	
	private String value;

	public StringHolder(String value) {
		this.value = value;
	}
}
