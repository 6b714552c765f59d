/*
 * Configuration and start calls of a feed parser: item count and age limits, then parse.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * @interface ParseListener
 */
public interface ParseListener
{
	public void parse() throws XmlPullParserException, IOException;

	public void setMaxItems(int count);

	public void setMaxAgeDays(int days);
}
