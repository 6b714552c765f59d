package unnamed;

/**
 * Recognizes the XML entity references.
 */
public class HtmlEntities {

	/**
	 * names and chars are parallel: the entity at index i stands for the character at index i.
	 */
	private static final String[] names = { "amp;", "lt;", "gt;", "quot;", "apos;" };

	private static final char[] chars = { '&', '<', '>', '"', '\'' };

	/**
	 * Returns the character of the entity reference the text starts with
	 * (the text follows the ampersand), 0 if it starts with none.
	 */
	public static char getEntityChar(String text) {
		for (int i = 0; i < names.length; i++) {
			if (text.startsWith(names[i])) {
				return chars[i];
			}
		}
		int end = text.indexOf(';');
		// A numeric reference needs at least one character between # and the semicolon, e.g.
		// "#33;" or "#x41;".
		if (text.startsWith("#") && end > 1) {
			try {
				if (text.startsWith("#x") || text.startsWith("#X")) {
					return (char) Integer.parseInt(text.substring(2, end), 16);
				}
				return (char) Integer.parseInt(text.substring(1, end));
			} catch (NumberFormatException e) {
				// A malformed number gives 0, the same as no reference.
				return 0;
			}
		}
		return 0;
	}
}
