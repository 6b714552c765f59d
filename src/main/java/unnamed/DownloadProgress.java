/*
 * Tracks bytes received against a known total. addBytes returns true only when the percentage has
 * been recomputed, which happens after about one percent of the total or at the exact end.
 */
package unnamed;

public class DownloadProgress
extends Item2
{
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.event.DownloadProgressEvent");
	private long totalSize;
	private long bytesRead;
	private int percent;
	private long bytesSinceUpdate = 0;
	private long updateThreshold;
	
	
	public DownloadProgress(long totalSize)
	{
		this.totalSize = totalSize;
		bytesRead = 0;
		percent = 0;
		// For a 50,000-byte total the threshold is 500, so the percentage is refreshed once more
		// than 500 new bytes arrive.
		updateThreshold = this.totalSize / 100;
	}
	
	public boolean addBytes(long length)
	{
		bytesRead += length;
		bytesSinceUpdate += length;
		if(bytesSinceUpdate > updateThreshold)
		{
			bytesSinceUpdate = 0;
			percent = (int) (bytesRead * 100L / totalSize);
			return true;
		}
		else if(bytesRead == totalSize)
		{
			percent = 100;
			return true;
		}
		return false;
	}
	
	public int getPercent()
	{
		// The value is clamped because bytesRead may exceed totalSize.
		if(percent > 100)
			percent = 100;
		return percent;
	}
	
	public long getTotalSize()
	{
		return totalSize;
	}
	
	public long getBytesRead()
	{
		return bytesRead;
	}
}
