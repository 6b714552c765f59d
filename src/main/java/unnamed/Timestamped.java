package unnamed;

public interface Timestamped {
		
	public String getTitle();
	
	public String getLink();
	
	public long getTime();
	
	public void setTime(long date);
	
	public String getAuthor();

}
