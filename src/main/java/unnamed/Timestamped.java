package unnamed;

public interface Timestamped {
		
	public String getMimeType();
	
	public String getUrl();
	
	public long getTime();
	
	public void setTime(long date);
	
	public String getRel();

}
