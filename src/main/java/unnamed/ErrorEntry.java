/*
 * Holds one log message: its level, logger name, text and throwable, all fixed at construction. It
 * also has next and previous links, which start null and are set by whatever chains entries into a
 * doubly linked list.
 */
package unnamed;

public class ErrorEntry
{
	private String loggerName;
	private String message;
	private LogLevel level;
	private Throwable throwable;
	
	/**
	 * Both links are plain references that nothing here keeps in step; whoever links two entries
	 * must set next on one and previous on the other.
	 */
	private ErrorEntry next = null;
	private ErrorEntry previous = null;
	
	public ErrorEntry(LogLevel level, String loggerName, String message, Throwable throwable)
	{
		this.level = level;
		this.loggerName = loggerName;
		this.message = message;
		this.throwable = throwable;
	}
	
	public Throwable getThrowable()
	{
		return throwable;
	}
	
	public LogLevel getLevel()
	{
		return level;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public String getLoggerName()
	{
		return loggerName;
	}
	
	public ErrorEntry getNext()
	{
		return next;
	}
	
	public void setNext(ErrorEntry e)
	{
		next = e;
	}
	
	public ErrorEntry getPrevious()
	{
		return previous;
	}
	
	public void setPrevious(ErrorEntry e)
	{
		previous = e;
	}
}
