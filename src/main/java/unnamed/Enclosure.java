/*
 * Holds one media attachment: its relation, MIME type, link, byte length and title. All values are
 * stored through setters and returned unchanged by getters.
 */
package unnamed;

public class Enclosure
implements Timestamped
{
    private String rel;
    private String mimeType;
    private String href;
    /**
     * The length stays -1 until setLength stores a value, so readers must not assume it is a real
     * byte count.
     */
    private long length = -1;
    private String title;

/************************************************************************************************************************/
/**                                                   INITIALIZATIONS                                                   */
/************************************************************************************************************************/       
    
    public Enclosure()
    {
        
    }
    
/************************************************************************************************************************/
/**                                                     PROPERTIES                                                      */
/************************************************************************************************************************/   
    
    public void setTitle(String value)
    {
        title = value;
    }
/************************************************************************************************************************/
/**                                                  INTERFACE METHODS                                                  */
/************************************************************************************************************************/    
    public long getLength()
    {
        return length;
    }
    
    public void setLength(long value)
    {
        length = value;
    }
    
    /**
     * The value stored here is what getUrl returns; no separate URL field exists.
     */
    public void setHref(String value)
    {
        href = value;
    }
    
    public String getRel()
    {
        return rel;
    }
    
    public void setRel(String value)
    {
        rel = value;
    }
    
    public String getMimeType()
    {
        return mimeType;
    }
    
    public void setMimeType(String value)
    {
        mimeType = value;
    }
    
    /**
     * Returns the href set through setHref, or null if it was never set.
     */
    public String getUrl()
    {
        return href;
    }
}
