/*
 * Base for application errors: a subclass supplies a resource key, which is looked up to give the
 * localized message, and toString joins the class name, errorCode and that message.
 */
package unnamed;

public abstract class AppError
extends Item2
{
	public int errorCode;
	
	public String getLocalizedMessage()
	{
		return ResourceUtil.getString(getMessageKey());
	}
	
	
	public abstract String getMessageKey();
	
	public String toString()
	{
		return "AError: " + getClass().getName() + ", [" + errorCode + ", " + getLocalizedMessage() + " ]"; 
	}
}
