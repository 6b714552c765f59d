package unnamed;

/**
 * Escapes stray ampersands outside of comments and checks that comments
 * are closed and not nested.
 */
public class MarkupSanitizer {
    /**
     * Text outside <!-- ... --> is escaped and comments are copied unchanged. Throws
     * IllegalArgumentException when a comment is not closed or contains another <!--.
     */
    public String escapeAmpersandsOutsideComments(final String markup) {
        final int htmlLen = markup.length();

        // We hope to retain the entire document
        final StringBuffer result = new StringBuffer(htmlLen);

        final String commentStart = "<!--";
        final String commentEnd = "-->";

        int idx = 0;

        // idx always points just past the last copied comment, or at 0.
        while (idx < htmlLen) {
            // Look for the start of the next comment
            int nextCommentIdx = markup.indexOf(commentStart, idx);

            // Is there a comment?
            if (nextCommentIdx < 0) {
                result.append(escapeAmpersands(markup.substring(idx, htmlLen)));
                // Nope, we're done
                break;
            } else {
                // We found a comment start
                result.append(escapeAmpersands(markup.substring(idx, nextCommentIdx)));

                // Now, search for the comment end
                int nextEndIdx = markup.indexOf(commentEnd, nextCommentIdx + commentStart.length());

                // Was there an end tag?
                if (nextEndIdx < 0) {
                    throw new IllegalArgumentException("missing --> on a comment");
                }

                // Copy until the end of the comment tag
                idx = nextEndIdx + commentEnd.length();

                // Comments are hard to nest
                String comment = markup.substring(nextCommentIdx, idx);

                //Is there another comment in this one?
                if (comment.substring(commentStart.length(), comment.length() - commentEnd.length()).indexOf(
                            commentStart) >= 0) {
                    throw new IllegalArgumentException("<!-- ... --> not balanced");
                }

                // Fine
                result.append(comment);
            }
        }

        return result.toString();
    }

    /**
     * Returns the input itself when it holds no ampersand.
     */
    public String escapeAmpersands(final String input) {
        // Make sure that there is at least one ampersand
        if (input.indexOf("&") < 0) {
            return input;
        }

        final int inputLength = input.length();

        // Twenty spare characters leave room for five &amp; expansions, each adding four, before
        // the buffer has to grow.
        final StringBuffer buffer = new StringBuffer(inputLength + 20);

        // Search for ampersands
        int scan = 0;

        while (scan < inputLength) {
            int ampIdx = input.indexOf("&", scan);

            if (ampIdx < 0) {
                buffer.append(input.substring(scan, inputLength));
                break;
            } else {
                // Found an ampersand, is it properly escaped?
                buffer.append(input.substring(scan, ampIdx));

                // Is this an escape char?
                scan = ampIdx;

                // An ampersand is kept when the text after it, up to nine characters, is a known
                // entity (getEntityChar returns non-zero); otherwise it becomes &amp;. In both
                // cases scanning resumes right after the ampersand.
                if (HtmlEntities.getEntityChar
                        (input.substring(scan + 1,
                                         Math.min(scan + 10, inputLength))) != 0) {
                    // Fine
                    buffer.append("&");
                    scan++;
                } else {
                    // No, make it one
                    buffer.append("&amp;");
                    scan++;
                }
            }
        }

        return buffer.toString();
    }
}
