package unnamed;

/**
 * Translates NetworkError information to user-facing information.
 */
public class NetworkError extends AppError {
    private Logger logger = Logger.getLogger("net.sysarel.feedreader.event.NetworkErrorEvent");

    /**
     * The array index is the error code; 3 is "http.error", which the XML-RPC parser sends for a
     * fault.
     */
    private static final String[] ERROR_KEYS = {
        "unknown.error", "timeout.error", "unable.to.connect.error", "http.error", "connection.lost.error",
        "url.not.found", "wrong.encoding"
    };

    public NetworkError(final int errorCode) {
        // Map the error
        int idx = errorCode;

        // Fall back to the unknown error for out-of-range codes
        if ((idx < 0) || (idx > (ERROR_KEYS.length - 1))) {
            idx = 0;
        }

        // errorCode is always a valid index here, so getMessageKey stays in bounds.
        this.errorCode = idx;
    }

    public String getMessageKey() {
        return (ERROR_KEYS[errorCode]);
    }
}
