package unnamed;

public class ErrorEntry
{
	private String title;
	private String description;
	private LogLevel source;
	private Throwable throwable;
	
	private ErrorEntry next = null;
	private ErrorEntry previous = null;
	
	public ErrorEntry(LogLevel source, String title, String description, Throwable throwable)
	{
		this.source = source;
		this.title = title;
		this.description = description;
		this.throwable = throwable;
	}
	
	public Throwable getThrowable()
	{
		return throwable;
	}
	
	public LogLevel getSource()
	{
		return source;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public String getTitle()
	{
		return title;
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
