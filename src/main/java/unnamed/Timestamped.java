/*
 * Declares access to a MIME type, URL, length and rel value.
 */
package unnamed;

public interface Timestamped {
		
	public String getMimeType();
	
	public String getUrl();
	
	public long getLength();
	
	public void setLength(long length);
	
	public String getRel();

}
