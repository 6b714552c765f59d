package unnamed;

/**
 * Checked exception for parse errors, with an optional position and nested cause.
 */
public class ParseException
    extends Exception {

    /** the nested exception, may be null */
    public Throwable cause;
    /** begin index of the error position, -1 when unknown */
    public int startOffset = -1;
    /** end index of the error position, -1 when unknown */
    public int endOffset = -1;

    /**
     * Constructor
     * @param message the error message, may be null
     * @param position the position of the error, may be null
     * @param cause the nested exception, may be null
     */
    public ParseException(String message, ParsePosition position, Throwable cause) {
        super(
            (message == null ? "" : message + " ")
            + (position == null ? "" : "(position:" + position.getIndex() + ") ")
            + (cause == null ? "" : "caused by: " + cause));
        if (position != null) {
            this.startOffset = position.getBeginIndex();
            this.endOffset = position.getEndIndex();
        }
        this.cause = cause;
    }

    /**
     * check the nested exception when printing out the original stack trace.
     */
    public void printStackTrace() {
        if (cause == null) {
            super.printStackTrace();
        } else {
            synchronized (System.err) {
                System.err.println(super.getMessage() + "; nested exception is:");
                {
                    cause.printStackTrace();
                }
            }
        }
    }

}
