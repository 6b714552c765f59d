/*
 * Holds one media enclosure of a feed item: its URL, byte length, MIME type and the name of the
 * element it came from, read back through the Timestamped interface.
 */
package unnamed;

public class Enclosure2 implements Timestamped {

    private String url;
    /**
     * -1 marks a length that was never set; 0 is a real length.
     */
    private long length = -1;
    private String type;
    private String elementName;

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long dataLength) {
        length = dataLength;
    }

    public String getMimeType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRel() {
        return elementName;
    }
}
