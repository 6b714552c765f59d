/*
 * Holds a title, MIME type and body for a piece of content. getContent returns the body unchanged
 * unless the MIME type contains "html" in any letter case; then it returns the text that
 * HtmlTextParser extracts.
 */
package unnamed;

public class ContentBean {
	
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.bean.ContentBean");	
	
	private String mimeType;
	
	private String title;
	
	private String content;
	
	public ContentBean() {
		
	}
	
	public String getContent() {
		
		String retVal = content;
		
		if(mimeType != null && content != null && mimeType.toLowerCase().indexOf("html") != -1) {			
			retVal = new HtmlTextParser(content).extractText();
		}
		
		return retVal;
	}
	
	public void setContent(String content) {		
		this.content=content;		
	}

	public void setTitle(String title) {
		this.title = title;	
	}
	
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
}
