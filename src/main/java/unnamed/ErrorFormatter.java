package unnamed;

/**
 * Turns one log entry's level, logger name, message and throwable into the text that gets written.
 */
public
interface ErrorFormatter{

    /**
     * Method, which prepares a message.
     *
     * @param level logging level
     * @param logger logger, which has logged an error
     * @param msg error message
     * @param error throwable object
     * @return just form a message for logging
     */
    String formatMessage(LogLevel level,
                                 String logger,
                                 String msg,
                                 Throwable error);

}
