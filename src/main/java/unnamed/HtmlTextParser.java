/*
 * Turns an HTML fragment into plain text by walking source with the shared cursor position,
 * alternately skipping markup and copying text into output. skipTag records each tag's name so
 * that the contents of script and style elements can be dropped up to their closing tags. readText
 * copies text, decodes numeric references and a few named entities, and turns whitespace into
 * single spaces using the spaced flag. Position is never reset, so an instance extracts text once;
 * a second call returns an empty string.
 */
package unnamed;

public class HtmlTextParser {
	private Logger log = Logger.getLogger(this.getClass().getName());
	
	public StringBuffer source;
	public StringBuffer output;
	public int position = 0;
	private String tagName = "";
	private boolean spaced = false;

	public HtmlTextParser(String source) {
		this.source = new StringBuffer(source);
	}

	/**
	 * Any Throwable during the scan is swallowed and the text gathered so far is returned. After
	 * each text run a space is added unless one was just written, so words on both sides of a tag
	 * stay apart: a<b>c yields "a c " with the trailing space kept.
	 */
	public String extractText() {
		try {
			output = new StringBuffer();

			while (!isEnd(position)) {
				if (atTag()) {
					skipTag();
					if (tagName.toLowerCase().equals("script")) {
						skipScript();
					} else if (tagName.toLowerCase().equals("style")) {					
						skipStyle();
					}
				} else {
					readText();
					if (!spaced) {
						output.append(" ");
						spaced = true;
					}
				}
			}
		}catch(Throwable t) {}

		return collapseSpaces(output.toString());
	}

	/**
	 * Turns newlines, carriage returns and tabs into spaces, then deletes one character of the
	 * first double space per pass until none remain; "a \t b" becomes "a   b" and reaches "a b"
	 * after two passes.
	 */
	private String collapseSpaces(String text) {
		text = text.replace('\n',' ');
		text = text.replace('\r',' ');
		text = text.replace('\t',' ');

		int index = -1;
		while((index = text.indexOf("  ")) != -1)
			text = new StringBuffer().append(text.substring(0,index)).append(text.substring(index+1)).toString();

		return text;
	}
	
	private boolean isEnd(int position) {
		return position >= source.length();
	}

	/**
	 * Expects position on optional spaces followed by '<'. For <!-- it scans to the closing -->
	 * and steps past it, and for other <! declarations past the next '>'; both leave tagName
	 * empty. For ordinary tags the name is the characters up to the first space or '>', with
	 * attributes skipped, so </script x> sets tagName to /script.
	 */
	private void skipTag() {

		if (!isEnd(position)) {

			while (!isEnd(position) && source.charAt(position) == ' ')
				position++;

			tagName = "";
			position++;

			if (!isEnd(position)) {
				
				if (source.charAt(position) == '!') {
					
					position++;
					
					if (!isEnd(position) && source.charAt(position)=='-' && !isEnd(position+1) && source.charAt(position+1)=='-') {

						while(!isEnd(position) && source.charAt(position) != '-' || 
								!isEnd(position+1) && source.charAt(position+1) != '-' || 
								!isEnd(position+2) && source.charAt(position+2) != '>')
							position++;

						position += 3;
					
					} else {
						while(!isEnd(position) && source.charAt(position) != '>')
							position++;

						position++;
					}
					
				} else {

					while (!isEnd(position) && source.charAt(position) != '>') {

						if (source.charAt(position) != ' ')
							tagName = new StringBuffer().append(tagName).append(source.charAt(position++)).toString();
						else
							while (!isEnd(position) && source.charAt(position) != '>')
								position++;
					}
					position++;
				}
			}
		}
	}


	/**
	 * Drops characters one at a time, consuming any tags it meets, until a tag named /script in
	 * any case has been skipped or the source ends.
	 */
	private void skipScript() {
		boolean found = true;

		while (!isEnd(position) && found) {

			if (atTag()) {
				skipTag();
				if (tagName.toLowerCase().equals("/script")) {
					found = false;
				}
			}

			if(found) position++;
		}
	}


	/**
	 * Same scan as skipScript, ending after a /style tag.
	 */
	private void skipStyle() {
		boolean found = true;

		while (!isEnd(position) && found) {

			if (atTag()) {
				skipTag();
				if (tagName.toLowerCase().equals("/style")) {
					found = false;
				}
			}

			if(found) position++;
		}
	}

	/**
	 * Copies text up to the next '<' or the end, leaving position on the '<' for the caller.
	 */
	private void readText() {
		while (!isEnd(position)) {

			if (source.charAt(position)=='<') return;
			
			char cur = 0;
			
			if (source.charAt(position) == '&') {

				String label = "";
				int result = 0;
				int temp = 0;
				int radix = 10;

				// Numeric reference: digits are read in base 10 until an x switches to base 16,
				// other characters are ignored, and reading stops at ';' or '<'. For &#x41; the
				// value is 4*16+1 = 65, and char 65 is emitted.
				if (!isEnd(position+1) && source.charAt(position+1)=='#') {

					position += 2;
					while (!isEnd(position) && source.charAt(position) != ';' && source.charAt(position) != '<') {

						char num = source.charAt(position++);
						
						if(num=='x' || num=='X')
							radix = 16;
						temp = Character.digit(num, radix);
						
						if(temp != -1)
							result = result * radix + temp ;

					}

					// Backing up makes the position++ below land on the '<', so the tag is left
					// for the main loop; a ';' is stepped over instead.
					if(!isEnd(position) && source.charAt(position)=='<')
						position--;
					
					cur = (char)result;

				} else if (isEnd(position+1) || source.charAt(position+1)==' '){
					
					// A lone '&' before a space or at the end of the source is kept as a literal
					// character.
					cur = source.charAt(position);
					
				} else {

					position++;
					while (!isEnd(position) && source.charAt(position) != ';' && source.charAt(position) != '<') {
						label = label + source.charAt(position++);
					}

					// named entities: only German umlauts and sharp s are mapped
					if (!isEnd(position) && source.charAt(position)!='<') {
						if(label.equals("Auml"))
							cur = (char)(0xc4);
						else if (label.equals("auml"))
							cur = (char)0xe4;
						else if (label.equals("Ouml"))
							cur = (char)0xd6;
						else if (label.equals("ouml"))
							cur = (char)0xf6;
						else if (label.equals("szlig"))
							cur = (char)0xdf;
						else if (label.equals("Uuml"))
							cur = (char)0xdc;
						else if (label.equals("uuml"))
							cur = (char)0xfc;
						else
							cur = ' ';
					} else if (!isEnd(position)) {
						// A name cut off by '<' becomes a space, and the '<' is left for the tag
						// scanner.
						position--;
						cur = ' ';
					}
				}
				position++;
				
				// Decoded spaces follow the same one-space rule as literal ones; any other
				// character clears spaced.
				if(cur==' ') {
					if (!spaced) {
						output.append(cur);
						spaced = true;
					}
				} else {
					output.append(cur);
					spaced = false;
				}
				
				continue;
				
			} else if (source.charAt(position) >= 9 && source.charAt(position) <= 11 
						|| source.charAt(position)=='\r') {
				
				// Characters 9 to 11 and carriage returns count as whitespace and add at most one
				// space per run.
				if (!spaced) {
					output.append(" ");
					spaced = true;
				}
				
				position++;
				continue;
			} else if(source.charAt(position)==' ') {
				if (!spaced) {
					output.append(source.charAt(position));
					spaced = true;
				}
			} else {
				output.append(source.charAt(position));		
				spaced = false;
			}
				
			position++;
		}
	}

	/**
	 * Looks ahead past spaces without moving position; true only if the next non-space character
	 * is '<'.
	 */
	private boolean atTag() {
		int temp = position;
		
		while (temp < (source.length()) && source.charAt(temp) == ' ') temp++;
		if(temp < source.length()) {
			if (source.charAt(temp)=='<')
				return true;
		}
	
		return false;

	}
}
