package unnamed;

public class Enclosure
implements Timestamped
{
    private String url;
    private String mimeType;
    private String title;
    private long length = -1;
    private String fileName;

/************************************************************************************************************************/
/**                                                   INITIALIZATIONS                                                   */
/************************************************************************************************************************/       
    
    public Enclosure()
    {
        
    }
    
/************************************************************************************************************************/
/**                                                     PROPERTIES                                                      */
/************************************************************************************************************************/   
    
    public void setFileName(String value)
    {
        fileName = value;
    }
/************************************************************************************************************************/
/**                                                  INTERFACE METHODS                                                  */
/************************************************************************************************************************/    
    public long getTime()
    {
        return length;
    }
    
    public void setTime(long value)
    {
        length = value;
    }
    
    public void setLength(long value)
    {
        length = value;
    }
    
    public void setTitle(String value)
    {
        title = value;
    }
    
    public String getAuthor()
    {
        return url;
    }
    
    public void setUrl(String value)
    {
        url = value;
    }
    
    public String getTitle()
    {
        return mimeType;
    }
    
    public void setMimeType(String value)
    {
        mimeType = value;
    }
    
    public String getLink()
    {
        return title;
    }
}
