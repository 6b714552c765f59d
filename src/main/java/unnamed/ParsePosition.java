package unnamed;

/**
 * A position in a parsed document.
 */
public interface ParsePosition {
	public int getIndex();

	public int getBeginIndex();

	public int getEndIndex();
}
